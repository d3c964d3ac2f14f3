/*
 * A menu item made of an icon and a label inflated from its own layout. Icon and text can come
 * from the MenuItemView XML attributes at construction, or be set later through setters. The
 * setters accept either objects or resource ids.
 */
package home.floatingaction.room;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutMenuViewBinding;

//菜单项
public final class MenuItemView extends ConstraintLayout
{
    private final LayoutMenuViewBinding binding;

    public MenuItemView(Context context)
    {
        this(context, null, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context,attrs,defStyleAttr);
        binding = LayoutMenuViewBinding.inflate(LayoutInflater.from(context), this);

        // Attributes are read by position, index 0 for the icon and 1 for the text. They therefore
        // follow the attribute order of the MenuItemView styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView);

        Drawable iconDrawable = typedArray.getDrawable(0);

        // An unset attribute returns null, and the layout's own icon or text stays in place.
        if (null != iconDrawable)
            setMenuIconDrawable(iconDrawable);

        CharSequence menuText = typedArray.getText(1);

        if (null != menuText)
            setMenuText(menuText);

        // The Android API requires the TypedArray to be recycled once reading is done; it must not
        // be used after this.
        typedArray.recycle();
    }

    public void setMenuIconDrawable(Drawable iconDrawable)
    {
        binding.ivMenuIcon.setImageDrawable(iconDrawable);
    }

    public void setMenuIconResId(int iconDrawable)
    {
        binding.ivMenuIcon.setImageResource(iconDrawable);
    }

    public void setMenuText(CharSequence menuText)
    {
        binding.tvMenuName.setText(menuText);
    }

    /**
     * This overload takes a string resource id, which TextView resolves, unlike the CharSequence
     * overload above.
     */
    public void setMenuText(int menuText)
    {
        binding.tvMenuName.setText(menuText);
    }
}

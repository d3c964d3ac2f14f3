/*
 * Base fragment for editing several images at once, one IMGView per ViewPager page. onCreateView
 * inflates the layout, then onViewCreated asks the subclass for the views through
 * createImageViews, wires the pager, menus and buttons in bindViews, and finally calls
 * onViewsReady. Button clicks are dispatched to abstract hooks that the subclass implements. Those
 * hooks and the sync methods always act on imageViews.get(viewPager.getCurrentItem()), so the list
 * order must match the pager pages. After a page change or a mode change, syncModeView and
 * syncMosaicMode copy the current page's state back into the radio menus.
 */
package com.torvedor.imageeditelib.view;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.ViewPager;

import com.torvedor.imageeditelib.R;
import com.torvedor.imageeditelib.core.model.EditMode;
import com.torvedor.imageeditelib.core.model.MosaicMode;
import com.torvedor.imageeditelib.widget.IMGColorGroup;
import com.torvedor.imageeditelib.widget.IMGView;
import com.torvedor.imageeditelib.widget.ImagePagerAdapter;
import com.torvedor.imageeditelib.widget.TextInputDialog;

import java.util.List;

public abstract class ImageEditBaseFragment extends Fragment
        implements OnClickListener, OnCheckedChangeListener,OnShowListener,OnDismissListener,
            TextInputDialog.TextDoneListener {
    /**
     * One editor view per pager page, indexed by page position, and filled by createImageViews
     * before bindViews runs.
     */
    protected List<IMGView> imageViews;
    /**
     * Handed to the adapter together with imageViews; the base never fills it, so the subclass
     * must do so inside createImageViews.
     */
    protected List<Bitmap> bitmaps;
    /**
     * Stays null if createImageViews returns null, because bindViews is then skipped.
     */
    protected CustomViewpager viewPager;
    protected LinearLayout optLayout;
    protected LinearLayout clipLayout;

    /**
     * 模式菜单
     */
    public RadioGroup modeGroup;
    /**
     * Shows the mosaic sub-mode of the current page; it is only written by syncMosaicMode.
     */
    private RadioGroup mosaicModeGroup;

    /**
     * 颜色菜单
     */
    private IMGColorGroup colorGroup;

    /**
     * 主操作区
     */
    protected ViewSwitcher opSwitcher;

    /**
     * 二级菜单
     */
    private View subOpLayout;

    /**
     * 文字对话框
     */
    private TextInputDialog textDialog;

    /**
     * 子菜单项
     */
    protected ViewSwitcher subOpSwitcher;
    /**
     * Its enabled state and icon are switched together by setUndoEnabled.
     */
    private ImageButton undoButton;
    /**
     * Its enabled state and text colour are switched together by setClipResetEnabled.
     */
    private TextView clipResetText;

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // The adapter is built from both lists, so imageViews and bitmaps must be filled before
        // this runs. It is called from bindViews after colorGroup is bound, because onPageSelected
        // reads that field.
        ImagePagerAdapter adapter = new ImagePagerAdapter(imageViews,bitmaps);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dropping the reference makes the next showTextDialog build a new dialog instead
                // of reusing the one opened on the previous page.
                if (textDialog != null){
                    textDialog=null;
                }
                // Each IMGView keeps its own pen colour and mode, so the checked colour is pushed
                // to the newly shown page and the menus are reset to match that page's mode.
                onColorChanged(colorGroup.getCheckColor());
                syncModeView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps up to two pages on each side of the current one alive, so nearby editors keep
        // their views while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Finds the menus and registers this fragment as the single click listener for every button,
     * so all taps arrive in onClick. Lookups must happen before the matching fields are used;
     * subOpLayout is found after setupViewPager, which is fine because it is only read later, when
     * a page or mode changes.
     */
    private void bindViews(View view) {
        // 图片
        viewPager = view.findViewById(R.id.viewpager);

        // 模式菜单
        modeGroup = view.findViewById(R.id.rg_modes);
        opSwitcher = view.findViewById(R.id.vs_op);
        subOpSwitcher = view.findViewById(R.id.vs_op_sub);

        // 颜色菜单
        colorGroup = view.findViewById(R.id.cg_colors);
        // The colour group is a RadioGroup, so a colour pick arrives in onCheckedChanged rather
        // than in onClick.
        colorGroup.setOnCheckedChangeListener(this);

        // mosica 模式子菜单
        mosaicModeGroup=view.findViewById(R.id.rg_mosica_mode);

        // viewPager
        setupViewPager();

        // 二级菜单布局
        subOpLayout = view.findViewById(R.id.layout_op_sub);

        //涂鸦
        view.findViewById(R.id.rb_doodle).setOnClickListener(this);
        //普通模式
        view.findViewById(R.id.rb_mosaicnomal).setOnClickListener(this);
        //模糊模式
        view.findViewById(R.id.rb_mosaicblur).setOnClickListener(this);
        //文字
        view.findViewById(R.id.btn_text).setOnClickListener(this);
        //马赛克
        view.findViewById(R.id.rb_mosaic).setOnClickListener(this);
        //裁剪
        view.findViewById(R.id.btn_clip).setOnClickListener(this);

        //撤销
        undoButton = view.findViewById(R.id.btn_undo);
        undoButton.setOnClickListener(this);
        //完成
        view.findViewById(R.id.tv_done).setOnClickListener(this);
        //取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        //裁剪界面取消
        view.findViewById(R.id.ib_clip_cancel).setOnClickListener(this);
        //裁剪界面完成
        view.findViewById(R.id.ib_clip_done).setOnClickListener(this);
        //裁剪界面旋转
        view.findViewById(R.id.ib_clip_rotate).setOnClickListener(this);
        //裁剪界面重置
        clipResetText=view.findViewById(R.id.tv_clip_reset);
        clipResetText.setOnClickListener(this);
    }

    /**
     * Enables the clip reset text and gives it the completion colour when true; when false it
     * disables the text and greys it out. It is driven by the IMGView listener set up in the
     * subclass.
     */
    public void setClipResetEnabled(Boolean bool){
        if (bool){
            clipResetText.setEnabled(true);
            clipResetText.setTextColor(getResources().getColor(R.color.color_complete_btn));
        }else {
            clipResetText.setEnabled(false);
            clipResetText.setTextColor(Color.GRAY);
        }
    }

    /**
     * Changing the icon along with the enabled flag gives the user a visible disabled state.
     */
    public void setUndoEnabled(Boolean bool){
       if (bool){
           undoButton.setEnabled(true);
           undoButton.setImageResource(R.mipmap.image_ic_undo);
       }else {
           undoButton.setEnabled(false);
           undoButton.setImageResource(R.mipmap.image_ic_undo_disable);
       }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 当颜色点击时回调
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group and id arguments are ignored and the colour is read back from colorGroup. The
        // method is final, so subclasses react through onColorChanged instead.
        onColorChanged(colorGroup.getCheckColor());
    }

    @Override
    public void onClick(View v) {
        // Ids that match no branch are ignored.
        int id = v.getId();
//==============涂鸦
        if (id == R.id.rb_doodle) {
            setEditMode(EditMode.DOODLE);
        }
//==============文字
        else if (id == R.id.btn_text) {
            showTextDialog();
        }
//==============马赛克
        else if (id == R.id.rb_mosaic) {
            // Page 1 of subOpSwitcher is the mosaic submenu, the same index syncModeView uses for
            // MOSAIC.
            setEditMode(EditMode.MOSAIC);
            //直接显示马赛克模式下的二级菜单
            showSubOp(1);
        }
//==============模糊
        else if (id == R.id.rb_mosaicblur) {
            //设置可编辑状态为模糊
            setMosaicMode(MosaicMode.MOSAICBLUR);
        }
//==============非模糊
        else if (id == R.id.rb_mosaicnomal) {
            //设置可编辑状态为正常状态
            setMosaicMode(MosaicMode.MOSAICNOMAL);
        }
//================裁剪
        else if (id == R.id.btn_clip) {
            setEditMode(EditMode.CLIP);
        }
//================撤销
        else if (id == R.id.btn_undo) {
            onUndo();
        }
//================完成
        else if (id == R.id.tv_done) {
            onDone();
        }
//================取消
        else if (id == R.id.tv_cancel) {
            onCancel();
        }
//================裁剪区域取消
        else if (id == R.id.ib_clip_cancel) {
            onClipCancel();
        }
//================裁剪区域完成
        else if (id == R.id.ib_clip_done) {
            onClipDone();
        }
//================裁剪区域重置
        else if (id == R.id.tv_clip_reset) {
            onClipReset();
        }
//================裁剪区域旋转
        else if (id == R.id.ib_clip_rotate) {
            onClipRotate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        // optLayout and clipLayout are looked up here, before onViewCreated, so they already exist
        // when createImageViews runs.
        View view = inflater.inflate(R.layout.fragment_image_edit, container, false);
        optLayout = view.findViewById(R.id.ll_optlayout);
        clipLayout = view.findViewById(R.id.ll_clipLayout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returning null makes the fragment skip bindViews and onViewsReady, leaving the pager and
        // menus unbound.
        imageViews = createImageViews();
        if (imageViews == null) {
            return;
        }
        bindViews(view);
        onViewsReady();
    }

    /**
     * 显示文字输入对话框
     */
    public void showTextDialog() {
        // The dialog is built once and then reused with its input cleared, until a page change
        // discards it.
        if (textDialog == null) {
            textDialog = new TextInputDialog(getActivity(), this);
            textDialog.setOnShowListener(this);
            textDialog.setOnDismissListener(this);
        } else {
            textDialog.resetInput();
        }
        textDialog.show();
    }

    /**
     * Together with onDismiss, this hides the main operation area exactly while the text dialog is
     * on screen.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        //当显示文字编辑窗口时隐藏主操作区
        opSwitcher.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //当文字编辑窗口消失时显示主操作区
        opSwitcher.setVisibility(View.VISIBLE);
    }

    /**
     * 切换主操作区页面，负数时不切换
     */
    public void switchOpPage(int page) {
        // A negative page is ignored, which lets callers compute a page and pass -1 when no switch
        // is wanted.
        if (page >= 0) {
            opSwitcher.setDisplayedChild(page);
        }
    }

    /**
     * A negative page hides the whole submenu area; otherwise the page is shown. The mosaic radio
     * is re-synced on every show, even for the doodle page, so it always matches the current
     * IMGView.
     */
    public void showSubOp(int page) {
        if (page < 0) {
            subOpLayout.setVisibility(View.GONE);
        } else {
            subOpSwitcher.setDisplayedChild(page);
            subOpLayout.setVisibility(View.VISIBLE);
            syncMosaicMode();
        }
    }

    /**
     * 同步模式菜单状态
     */
    public void syncModeView() {
        // Only DOODLE, MOSAIC and NONE update the menus; any other mode, such as CLIP, leaves the
        // radio check and submenu as they were.
        EditMode mode = imageViews.get(viewPager.getCurrentItem()).getMode();
        switch (mode) {
            case DOODLE:
                modeGroup.check(R.id.rb_doodle);
                showSubOp(0);
                break;
            case MOSAIC:
                modeGroup.check(R.id.rb_mosaic);
                showSubOp(1);
                break;
            case NONE:
                modeGroup.clearCheck();
                showSubOp(-1);
                break;
            default:
                break;
        }
    }

    /**
     * 同步mosica子模式菜单状态
     */
    public void syncMosaicMode(){
        // Sub-modes other than the two listed leave the radio group unchanged.
        MosaicMode mosaicMode = imageViews.get(viewPager.getCurrentItem()).getMosicaMode();
        switch (mosaicMode){
            case MOSAICBLUR:
                mosaicModeGroup.check(R.id.rb_mosaicblur);
                break;
            case MOSAICNOMAL:
                mosaicModeGroup.check(R.id.rb_mosaicnomal);
                break;
            default:
                break;
        }
    }
    /**
     * 获取ImageViews
     */
    abstract public List<IMGView> createImageViews();

    /**
     * 当ImageViews准备好
     */
    public void onViewsReady() {
    }

    /**
     * 当颜色改变时回调
     */
    abstract public void onColorChanged(int checkedColor);

    /**
     * 取消按钮回调
     */
    abstract public void onCancel();

    /**
     * 完成按钮回调
     */
    abstract public void onDone();

    /**
     * 涂鸦模式、马赛克模式、裁剪模式切换
     */

    abstract public void setEditMode(EditMode editMode);

    /**
     * mosaic模式下 模糊与非模糊切换
     */
    abstract  public  void setMosaicMode(MosaicMode mosaicMode);

    /**
     * 撤销回调
     */
    abstract public void onUndo();



    /**
     * 裁剪界面完成按钮回调
     */

    abstract public void onClipDone();

    /**
     * 裁剪界面取消按钮回调
     */

    abstract public void onClipCancel();

    /**
     * 裁剪界面重置按钮回调
     */
    abstract public void onClipReset();

    /**
     * 裁剪界面旋转按钮回调
     */
    abstract public  void onClipRotate();
}

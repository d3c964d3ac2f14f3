package cn.velmeria.common.torvedor.ui.skin.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's screens: an AppCompat activity on which skins can be applied.
 */
public abstract class BaseSkinActivity extends AppCompatActivity {
}

/*
 * Activity base that routes content and title changes through a lazily created ToolbarHelper, so
 * every screen's content sits below a shared toolbar and the toolbar's home button closes the
 * screen. Both setTitle overrides call the helper without creating it, so a subclass must set its
 * content through setContentView or inflateBinding before it sets a title.
 */
package com.valtazo.reward.ui.base;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class ToolbarActivity extends BaseActivity {

    private ToolbarHelper toolbarHelper;

    /**
     * The helper is created on first use by any content or toolbar call, so subclasses never
     * construct it themselves.
     */
    private void initHelper() {
        if (toolbarHelper == null) {
            toolbarHelper = new ToolbarHelper(this);
        }
    }

    public <T extends ViewDataBinding> T inflateBinding(int bindLayoutResID) {
        initHelper();
        return toolbarHelper.inflateBinding(bindLayoutResID);
    }

    public Toolbar getToolbar() {
        initHelper();
        return toolbarHelper.getToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        // The toolbar's navigation icon reports the home ID, and it simply finishes this screen.
        if (itemId == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void setContentView(int layoutResID) {
        initHelper();
        toolbarHelper.inflateContent(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        initHelper();
        toolbarHelper.setContentView(view);
    }

    @Override
    public void setTitle(int titleId) {
        // The helper is not created here; calling this before content is set fails on the null
        // helper.
        super.setTitle(titleId);
        toolbarHelper.setTitleRes(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        toolbarHelper.setTitleText(title);
    }
}

/*
 * Wraps an activity's content in the shared toolbar layout. Both content paths inflate
 * activity_base_toolbar, put the content into its container frame, give the wrapper to the
 * activity's AppCompat delegate and then bind the toolbar. bindToolbar installs the toolbar as the
 * support action bar, hides its built-in title and sets the back icon. Titles go instead to the
 * separate tv_title text view, which exists only after content is set, so the title setters must
 * not run earlier.
 */
package com.valtazo.reward.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtazo.reward.R;

public class ToolbarHelper {

    private AppCompatActivity activity;

    private Toolbar toolbar;

    private TextView titleView;

    public ToolbarHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs after the wrapper is on screen, so the toolbar and title found here belong to the
     * current layout.
     */
    private void bindToolbar(View wrappedView) {
        toolbar = (Toolbar) wrappedView.findViewById(R.id.toolbar);
        titleView = (TextView) wrappedView.findViewById(R.id.tv_title);

        activity.setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title is hidden and cleared so that only tv_title shows text.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle((CharSequence) null);

            // The back icon is set only when the action bar exists; ToolbarActivity maps its tap
            // to finish.
            toolbar.setNavigationIcon(R.drawable.icon_back);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void inflateContent(int layoutResId) {
        View content = LayoutInflater.from(activity).inflate(layoutResId, null, false);
        setContentView(content);
    }

    public void setContentView(View view) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View wrappedView = inflater.inflate(R.layout.activity_base_toolbar, null, false);

        FrameLayout container = (FrameLayout) wrappedView.findViewById(R.id.container);
        container.addView(view);

        // The delegate is used directly because ToolbarActivity overrides setContentView to call
        // back into this helper, and going through the activity would loop.
        activity.getDelegate().setContentView(wrappedView);

        bindToolbar(wrappedView);
    }

    public void setTitleText(CharSequence text) {
        // The page title "首页" is replaced by the app name; any other text, including null, is
        // shown as given.
        if (text != null && text.equals("首页")) {
            titleView.setText(R.string.app_name);
        } else {
            titleView.setText(text);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewDataBinding> T inflateBinding(int layoutRes) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View wrappedView = inflater.inflate(R.layout.activity_base_toolbar,
                null, false);

        FrameLayout container = (FrameLayout) wrappedView.findViewById(R.id.container);
        // The container is passed so the content gets proper layout params, but it is not attached
        // yet; addView below attaches it once.
        T binding = DataBindingUtil.inflate(inflater, layoutRes, container, false);
        View contentView = binding.getRoot();
        container.addView(contentView);



        activity.getDelegate().setContentView(wrappedView);

        bindToolbar(wrappedView);

        return binding;
    }

    public void setTitleRes(int titleId) {
        titleView.setText(titleId);
    }
}

/*
 * Builds the account panel: on construction it inflates its layout, binds the child views through
 * ButterKnife, loads the stored head image when the user is logged in, and shows the account's
 * user ID. Taps on the four list entries come back through onClick, which sends each view ID to a
 * history screen or help page. init reads shared state from the app's preferences, MainActivity's
 * static login flag and DataStore's accounts, and it dereferences the accounts data directly, so
 * that data must be loaded before this view is created.
 */
package com.valtazo.reward.ui.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valtazo.reward.App;
import com.valtazo.reward.R;
import com.valtazo.reward.data.DataStore;
import com.valtazo.reward.ui.HelpPages;
import com.valtazo.reward.ui.MainActivity;
import com.valtazo.reward.ui.home.BalanceHistoryActivity;
import com.valtazo.reward.ui.home.ConvertHistoryActivity;

public class AccountView extends FrameLayout {
    @BindView(R.id.ivAccountFace)
    RoundedImageView mIvAccountFace;

    @BindView(R.id.tvAccountID)
    TextView mTvAccountID;

    @BindView(R.id.tvAccountIncomelist)
    TextView mTvAccountIncomelist;

    @BindView(R.id.tvAccountWithdraw)
    TextView mTvAccountWithdraw;

    @BindView(R.id.tvAccountFaq)
    TextView mTvAccountFaq;

    @BindView(R.id.tvAccountContact)
    TextView mTvAccountContact;


    /**
     * The constructors chain down to the three-argument one, so every creation path, whether from
     * code or XML inflation, runs init exactly once.
     */
    public AccountView(Context context) {
        this(context, null);
    }

    public AccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // The layout is attached to this view before binding, because ButterKnife.bind looks the
        // child views up inside this view's tree.
        inflate(getContext(), R.layout.layout_account_view, this);
        ButterKnife.bind(this);

        // The head image URL comes from the "WeChat" preferences file under headimgurl and is null
        // when that key was never stored.
        SharedPreferences prefs = App.getInstance().getSharedPreferences("WeChat", Context.MODE_PRIVATE);

        String headImgUrl =  prefs.getString("headimgurl", null);

        // When not logged in, the face view keeps whatever image the layout gives it.
        if (MainActivity.loggedIn) {
            Picasso
                    .with(getContext())
                    .load(headImgUrl)
                    .into(mIvAccountFace);
        }
        String text = "我的ID:" + DataStore.getInstance().getAccounts().data.userId;
        mTvAccountID.setText(text);
    }

    @OnClick({R.id.tvAccountIncomelist, R.id.tvAccountWithdraw, R.id.tvAccountFaq, R.id.tvAccountContact})
    public void onClick(View view) {
        // The IDs handled here must match the @OnClick list above; an ID in only one of the two is
        // either never delivered or falls through without effect.
        switch (view.getId()) {
            case R.id.tvAccountIncomelist:
                BalanceHistoryActivity.start(getContext());
                break;
            case R.id.tvAccountWithdraw:
                ConvertHistoryActivity.start(getContext());
                break;
            case R.id.tvAccountFaq:
                HelpPages.openHelp(getContext());
                break;
            case R.id.tvAccountContact:
                HelpPages.openContactUs(getContext());
                break;

        }
    }

}

/*
 * Shows the account fetched from UserRepository and runs withdrawals against it. loadAccount
 * observes the account request and, through showAccount, stores the result in account, which the
 * withdraw checks read. A withdrawal passes three checks in order: a pay switch in the cached
 * config, the balance against the config minimum, and a locally stored bank account. When the
 * account is missing, askAlipayAccount chains two input dialogs into bindAlipayAccount, which
 * stores the account and calls withdraw again. A successful withdrawal reloads the account and
 * switches to the records tab; both tabs swap a fresh fragment into one container.
 */
package com.core.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.base.lib.util.PreferencesTools;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.http.model.request.AddAlipayAccountRequest;
import com.core.lib.http.model.request.WithdrawRequest;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.model.response.GetUserAccountResponse;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.ui.fragment.IncomeDetailsFragment;
import com.core.lib.ui.fragment.WithdrawFragment;
import com.core.lib.util.Tools;

import unnamed.BaseActivity;
import unnamed.ContentModifyCallback;
import unnamed.R;
import unnamed.Resource;

/**
 * 我的钱包 (hosts and female users): the amount that can be settled, the settlement rules and the
 * withdrawal (only while the server's config switches a way of withdrawal on and the balance
 * reaches its minimum; the first one asks for the Alipay account to bind), over the income details
 * and the withdrawal records; the spending details, my invites and my team open from here.
 */
public class WalletActivity extends BaseActivity {

    private TextView tvAmount;
    private TextView tvBalance;
    private TextView tvRule;
    private TextView tabIncome;
    private TextView tabWithdraw;
    /**
     * Null until the first successful load; withdraw treats null like a balance under the minimum.
     */
    private GetUserAccountResponse account;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ToolBarFragment toolBar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_fragment);
        toolBar.setTitle(R.string.str_wallet);
        toolBar.setLeftButton(R.drawable.back_black, v -> finish());

        tvAmount = findViewById(R.id.tv_wallet_amount);
        tvBalance = findViewById(R.id.tv_wallet_balance);
        tvRule = findViewById(R.id.tv_wallet_rule);
        tabIncome = findViewById(R.id.tv_tab_income);
        tabWithdraw = findViewById(R.id.tv_tab_withdraw);
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> withdraw());
        tabIncome.setOnClickListener(v -> showTab(true));
        tabWithdraw.setOnClickListener(v -> showTab(false));
        findViewById(R.id.tv_wallet_expenditure).setOnClickListener(v -> startActivity(new Intent(this, ExpenditureDetailsActivity.class)));
        findViewById(R.id.tv_wallet_invite).setOnClickListener(v -> startActivity(new Intent(this, MyInviteActivity.class)));
        findViewById(R.id.tv_wallet_team).setOnClickListener(v -> startActivity(new Intent(this, MyTeamActivity.class)));
        // After recreation the fragment manager restores the fragment that was shown, and
        // replacing it here would throw that restored instance away.
        if (savedInstanceState == null) {
            showTab(true);
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        loadAccount();
    }

    private void loadAccount() {
        UserRepository.getInstance().getUserAccount().observe(this, resource -> {
            // Only a success with data updates the screen; loading states, and errors without an
            // exception, are ignored.
            if (resource.status == Resource.SUCCESS && resource.data != null) {
                showAccount(resource.data);
            } else if (resource.status == Resource.ERROR && resource.exception != null) {
                Tools.showToast(resource.exception.getMessage());
            }
        });
    }

    private void showAccount(GetUserAccountResponse data) {
        account = data;
        // The amount string is shown as given and is parsed as a number later in withdraw.
        tvAmount.setText(data.getAmount());
        tvBalance.setText(getString(R.string.str_account_balance_format, data.getAmount()));
        tvRule.setText(data.getRuleDesc());
    }

    private void showTab(boolean income) {
        tabIncome.setSelected(income);
        tabWithdraw.setSelected(!income);
        // A new fragment on each switch, so the chosen list loads from scratch.
        Fragment fragment = income ? new IncomeDetailsFragment() : new WithdrawFragment();
        // Allowing state loss lets a switch called from an async callback after
        // onSaveInstanceState go through without throwing; that change may then be lost on
        // restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_wallet_content, fragment)
                .commitAllowingStateLoss();
    }

    private void withdraw() {
        ConfigResponse config = Tools.getConfig();
        // Either switch equal to 1 is enough; withdrawal is refused only when both are off.
        if (config.getAlipaySwitch() != 1 && config.getWeixinpaySwitch() != 1) {
            Tools.showToast(R.string.str_withdraw_closed);
            return;
        }
        // Compares the parsed balance with the minimum: "80.50" against a minimum of 100 is
        // refused with the minimum in the message, while "100" passes.
        if (account == null || Double.parseDouble(account.getAmount()) < config.getCashWithdrawalMin()) {
            Tools.showToast(getString(R.string.str_withdraw_min_format, config.getCashWithdrawalMin()));
            return;
        }
        // Only the preference stored on this device is checked to decide whether to ask for an
        // account.
        if (TextUtils.isEmpty(PreferencesTools.getInstance().getString("bankAccount"))) {
            askAlipayAccount();
            return;
        }
        // A default WithdrawRequest is sent, with no fields set here.
        TradeRepository.getInstance().withdraw(new WithdrawRequest()).observe(this, resource -> {
            if (resource.status == Resource.SUCCESS) {
                Tools.showToast(R.string.str_withdraw_success);
                loadAccount();
                // Switches to the records tab so the new withdrawal is in view.
                showTab(false);
            } else if (resource.status == Resource.ERROR && resource.exception != null) {
                Tools.showToast(resource.exception.getMessage());
            }
        });
    }

    /** Asks for the Alipay account, then its holder's name. */
    private void askAlipayAccount() {
        // The account is held in the closure until the name is given, and both go to the server
        // together.
        ask(R.string.str_input_alipay_account, bankAccount -> ask(R.string.str_input_alipay_name,
                userName -> bindAlipayAccount(bankAccount, userName)));
    }

    /** Asks for one value under the prompt; an empty one is refused with the prompt as a toast. */
    private void ask(int prompt, ContentModifyCallback callback) {
        DialogManager.showModifyContentDialog(this, null, prompt, prompt, content -> {
            if (TextUtils.isEmpty(content)) {
                // The prompt resource doubles as the error toast, and the chain stops here, so the
                // user has to tap withdraw again.
                Tools.showToast(prompt);
                return;
            }
            callback.onContentModify(content);
        });
    }

    /** Binds the account on the server, keeps it for the next withdrawal and goes on with this one. */
    private void bindAlipayAccount(String bankAccount, String userName) {
        TradeRepository.getInstance().addAlipayAccount(new AddAlipayAccountRequest(bankAccount, userName)).observe(this, resource -> {
            if (resource.status == Resource.SUCCESS) {
                // Stored only after the server accepts, so a failed bind asks again next time;
                // withdraw reads bankAccount, and bankName and userName are stored alongside it.
                PreferencesTools.getInstance().putString("bankAccount", bankAccount);
                PreferencesTools.getInstance().putString("bankName", getString(R.string.dating_alipay));
                PreferencesTools.getInstance().putString("userName", userName);
                // Runs every check again; with bankAccount now set, it goes on to the request.
                withdraw();
            } else if (resource.status == Resource.ERROR && resource.exception != null) {
                Tools.showToast(resource.exception.getMessage());
            }
        });
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}

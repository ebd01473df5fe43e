/*
 * Shows one EditText whose text is reformatted as a card number after every edit. initData
 * registers a TextInputWatcher whose listener hands each changed Editable, together with the field
 * itself, to CardNumberFormatter.
 */
package com.garrolor.test.ui.activity.bankaccountinput;

import android.text.Editable;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.util.format.CardNumberFormatter;
import com.garrolor.ui.activity.base.BaseActivity;

/**
 * 测试银行卡号输入
 */
public class TestBankAccountInputActivity extends BaseActivity {

    private EditText bankAccountEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_bank_account_input;
    }

    @Override
    protected void initView() {
        bankAccountEditText = (EditText) this.findView(R.id.editText);
    }

    @Override
    protected void initData() {
        // The watcher captures bankAccountEditText, so initView must already have assigned it
        // before this runs.
        new TextInputWatcher(bankAccountEditText, new TextInputWatcher.EmptyTextInputListener() {

            @Override
            public void onAfterTextChanged(Editable s) {
                CardNumberFormatter.formatCardNumber(s, bankAccountEditText);
            }

            @Override
            public boolean onEnterKey() {

                return true;
            }
        });
    }
}

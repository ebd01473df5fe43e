/*
 * Form for adding a bank account. loadData fetches the bank types into the spinner's adapter. The
 * confirm button validates the spinner choice, holder name, bank name and account number, builds a
 * BankAccountForm and sends it to the server. Every request goes through the host's
 * BankAccountAddCallback, which shows loading, cancels the previous request and registers the new
 * one, so setCallback must be called before data loads. After a successful add the host is asked
 * to go back; a failed bank-type load leaves through onBackPressed.
 */
package com.garrolor.ui.bankaccount;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.list.adapter.ViewHolderListAdapter;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.DictionaryTypeDataBean;
import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.interfaces.dictionary.BankTypeBean;
import com.garrolor.model.item.BaseView;
import com.garrolor.ui.base.TitledFragment;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.format.CardNumberFormatter;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.util.validation.Validator;
import com.garrolor.util.input.TextInputWatcher;

import java.util.List;

public class BankAccountAddFragment extends TitledFragment {
	public static final String TAG = BankAccountAddFragment.class.getSimpleName();
	private BankAccountAddCallback callback;
	private View confirmButton;
	private EditText nameEdit;
	private EditText accountNumberEdit;
	private Spinner bankSpinner;
	private EditText bankNameEdit;
	private BankTypeAdapter bankTypeAdapter;

	/**
	 * Trims the text and removes every space, then returns null when Validator.isValidLuhn rejects
	 * the result; for example, " 6222 0200 " becomes "62220200" before it is checked.
	 */
	private String normalizeAccountNumber(String accountNumber) {
		accountNumber = accountNumber.trim().replace(" ", "");
		if (!Validator.isValidLuhn(accountNumber)) {
			accountNumber = null;
		}
		return accountNumber;
	}

	/**
	 * Shows loading and cancels any pending request before registering the add call with the host.
	 * On success it hides loading and asks the host to go back. On error it only hides loading,
	 * which leaves the form filled in for another attempt.
	 */
	private void addAccount(BankAccountForm bankAccountForm) {
		callback.showLoading(true);
		callback.cancelRequest();
		callback.setRequest(RequestFactory.loadMessages().addBankAccount(bankAccountForm, new ApiCallbacks.AddBankAccountCallback() {
			@Override
			public void onSuccess() {
				callback.showLoading(false);

				callback.goBack();
			}

			@Override
			public void onError(NetworkResponseException e) {
				callback.showLoading(false);
			}
		}));
	}

	/**
	 * Submits only when buildForm returns a form; a rejected field has already been reported by a
	 * toast.
	 */
	private void initDialog() {
		BankAccountForm bankAccountForm = buildForm();
		if (bankAccountForm != null) {
			addAccount(bankAccountForm);
		}
	}

	/**
	 * Checks the fields in a fixed order (bank type, holder name, bank name, account number) and
	 * stops at the first failure with a toast and a null return, so the user sees one problem at a
	 * time. The two names are checked only for zero length, so text made only of spaces passes.
	 */
	private BankAccountForm buildForm() {
		// When the adapter returns null for the selected position, the user is asked to choose a
		// bank.
		BankTypeBean selectedTypeBean = bankTypeAdapter.getItemAt(bankSpinner.getSelectedItemPosition());
		if (selectedTypeBean == null) {
			MyApp.showToast("请选择银行");
		} else {
			String holderName = nameEdit.getText().toString();
			if (holderName.length() == 0) {
				MyApp.showToast("请输入持卡人姓名");
			} else {
				String bankName = this.bankNameEdit.getText().toString();
				if (bankName.length() == 0) {
					MyApp.showToast("请输入开户行名称");
				} else {
					String accountNumber = normalizeAccountNumber(accountNumberEdit.getText().toString());
					if (accountNumber == null) {
						MyApp.showToast("请输入银行账号");
					} else {
						return new BankAccountForm(holderName, accountNumber, bankName, selectedTypeBean.get_itemId());
					}
				}
			}
		}
		return null;
	}

	@Override
	public String getTitle() {
		return TAG;
	}

	/**
	 * Reports onAddSucceeded to the host whenever the user goes back, whether or not an account
	 * was added; a failed bank-type load also ends up here.
	 */
	@Override
	public void onBackPressed(@Nullable Bundle data) {
		callback.onAddSucceeded();
	}

	@Override
	protected void initViews(View view) {
		bankSpinner = (Spinner) view.findViewById(R.id.bankSpinner);
		nameEdit = (EditText) view.findViewById(R.id.nameET);
		bankNameEdit = (EditText) view.findViewById(R.id.bankNameET);
		accountNumberEdit = (EditText) view.findViewById(R.id.bankAccountET);
		confirmButton = view.findViewById(R.id.confirmBtn);
	}

	@Override
	protected void loadData(View view, Bundle savedInstanceState) {
		// Uses the same request pattern as addAccount. Loaded bank types are appended to the
		// spinner's adapter; if the load fails, the form is closed through onBackPressed because
		// no bank could be chosen.
		callback.showLoading(true);
		callback.cancelRequest();
		callback.setRequest(RequestFactory.loadMessages().getBankTypeList(new ApiCallbacks.AccountInfoView() {
			@Override
			public void onError(NetworkResponseException e) {
				callback.showLoading(false);
				onBackPressed(null);
			}

			@Override
			public void onSuccess(List<DictionaryTypeDataBean> list) {
				callback.showLoading(false);
				bankTypeAdapter.addAll(list);
			}
		}));
	}

	public void setCallback(@NonNull BankAccountAddCallback callback) {
		this.callback = callback;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bank_account_manage_2_add;
	}

	/**
	 * This fragment submits through its own confirm button, and calling submit throws
	 * ShouldNotInvokeException.
	 */
	@Override
	public void submit(Bundle data) {
		throw new ShouldNotInvokeException();
	}

	@Override
	protected void setListeners(View view) {
		// bankTypeAdapter is created here, and both the bank-type load callback and buildForm read
		// it.
		bankTypeAdapter = new BankTypeAdapter();
		bankSpinner.setAdapter(bankTypeAdapter);

		// The watchers on the two name fields only override onEnterKey, returning true.
		new TextInputWatcher(nameEdit, new TextInputWatcher.EmptyTextInputListener() {
			@Override
			public boolean onEnterKey() {
				return true;
			}
		});

		new TextInputWatcher(bankNameEdit, new TextInputWatcher.EmptyTextInputListener() {
			@Override
			public boolean onEnterKey() {
				return true;
			}
		});

		new TextInputWatcher(accountNumberEdit, new TextInputWatcher.EmptyTextInputListener() {
			@Override
			public boolean onEnterKey() {
				return true;
			}

			@Override
			public void onAfterTextChanged(Editable s) {
				CardNumberFormatter.formatCardNumber(s, accountNumberEdit);
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDialog();
			}
		});
	}

	/**
	 * Host contract: BaseView supplies the showLoading, cancelRequest and setRequest calls used
	 * above. onAddSucceeded is called on back navigation, and goBack is called after a successful
	 * add.
	 */
	public interface BankAccountAddCallback extends BaseView {
		void onAddSucceeded();

		void goBack();
	}

	/**
	 * Immutable values collected by buildForm: the account number has its spaces removed, and
	 * bankTypeId is the chosen type's item id.
	 */
	public static class BankAccountForm {
		private final String holderName;
		private final String accountNumber;
		private final String bankName;
		private final String bankTypeId;

		public BankAccountForm(String holderName, String accountNumber, String bankName, String bankTypeId) {
			this.holderName = holderName;
			this.accountNumber = accountNumber;
			this.bankName = bankName;
			this.bankTypeId = bankTypeId;
		}

		public String getHolderName() {
			return holderName;
		}

		public String getAccountNumber() {
			return accountNumber;
		}

		public String getBankName() {
			return bankName;
		}

		public String getBankTypeId() {
			return bankTypeId;
		}
	}

	/**
	 * Spinner adapter that inflates a dropdown row per bank type and writes the type's show name
	 * into the row's android.R.id.text1 view.
	 */
	private class BankTypeAdapter extends ViewHolderListAdapter<BankTypeBean> {
		@Override
		protected View createView(ViewGroup parent) {
			return LayoutInflater.from(parent.getContext()).inflate(com.hyphenate.easeui.R.layout.support_simple_spinner_dropdown_item, parent, false);
		}

		@Override
		protected TextView createTextView(View view) {
			return (TextView) view.findViewById(android.R.id.text1);
		}

		@Override
		protected void bindText(TextView textView, BankTypeBean bankTypeBean, int position) {
			ViewUtils.setText(textView, bankTypeBean.get_showName());
		}
	}
}

/*
 * Lists the user's bank accounts and lets the user pick or delete one. loadData fetches the list
 * through the host's BankAccountListCallback; an empty list makes submit ask the host for its
 * empty state, and a failed load exits through onBackPressed. Tapping the default account returns
 * it at once, while tapping another first asks the server to select it. Long-pressing a
 * non-default account arms pendingAction with a delete request and shows confirmDialog, whose
 * positive button runs it. Results go back in a Bundle under "data_bean".
 */
package com.garrolor.ui.bankaccount;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.BankAccountDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.interfaces.wallet.BankAccount;
import com.garrolor.data.address.Action;
import com.garrolor.model.item.BaseView;
import com.garrolor.ui.activity.stepforwardfram.FragmentStepForwardActivity;
import com.garrolor.ui.base.TitledFragment;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.List;

public class BankAccountListFragment extends TitledFragment {
	public static final String TAG = BankAccountListFragment.class.getSimpleName();
	private BankAccountAdapter adapter;
	private BankAccountListCallback callback;
	private RecyclerView recyclerView;
	/**
	 * Set when a deleted account has the same id as the account in the host's step data;
	 * onBackPressed then returns the first remaining account as the result.
	 */
	private boolean selectedAccountDeleted = false;
	private AlertDialog confirmDialog;
	/**
	 * Delete request armed by the latest long press and run by the dialog's positive button; it is
	 * replaced on each long press and not cleared after running.
	 */
	private Action pendingAction;

	/**
	 * Returns the chosen account to the caller with RESULT_OK under "data_bean" and closes the
	 * host.
	 */
	private void finishWithAccount(BankAccount bankAccount) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("data_bean", bankAccount);
		callback.setResult(Activity.RESULT_OK, bundle);
		callback.finish();
	}

	@Override
	public String getTitle() {
		return TAG;
	}

	@Override
	public void onBackPressed(@Nullable Bundle data) {
		// When the selected account was deleted, the first account still in the list becomes the
		// result; otherwise the host closes without a result being set here.
		if (selectedAccountDeleted) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("data_bean", adapter.getItem(0));
			callback.setResult(Activity.RESULT_OK, bundle);
		}
		callback.finish();
	}

	@Override
	protected void initViews(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

		// The dialog is built once and reused; each long press only changes its message and
		// pendingAction.
		confirmDialog = new AlertDialog.Builder(getContext())
				.setTitle("")
				.setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (pendingAction != null) {
							pendingAction.run();
						}
					}
				})
				.setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create();
	}

	@Override
	protected void loadData(View view, Bundle savedInstanceState) {
		initDialog();
	}

	public void setCallback(@NonNull BankAccountListCallback callback) {
		this.callback = callback;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bank_account_manage_1_list;
	}

	@Override
	public void submit(Bundle data) {
		// Only reports whether the adapter holds no items; the load path calls it when the server
		// returns an empty list.
		callback.showEmptyState(adapter.getItems().size() == 0);
	}

	@Override
	protected void setListeners(View view) {
		Context context = getContext();
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));

		adapter = new BankAccountAdapter();
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Loads the account list: shows loading, cancels the previous request and registers the new
	 * one with the host.
	 */
	public void initDialog() {
		callback.showLoading(true);
		callback.cancelRequest();
		callback.setRequest(RequestFactory.loadMessages().getBankAccountList(new ApiCallbacks.BankAccountListCallback() {
			@Override
			public void onError(NetworkResponseException e) {
				callback.showLoading(false);
				onBackPressed((Bundle) null);
			}

			@Override
			public void onSuccess(List<BankAccountDataBean> list) {
				callback.showLoading(false);

				// An empty list leaves the adapter's items unchanged and hands off to submit to
				// show the empty state; a non-empty list is passed to adapter.setItems.
				if (list.size() == 0) {
					submit((Bundle) null);
				} else {
					adapter.setItems(list);
				}
			}
		}));
	}

	public interface BankAccountListCallback extends BaseView {
		FragmentStepForwardActivity.InitBean getStepData();

		void setResult(int resultCode, @Nullable Bundle data);

		void finish();

		void showEmptyState(boolean show);
	}

	private class BankAccountAdapter extends BaseRecyclerAdapter2<BankAccount> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new BankAccountViewHolder(parent);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final BankAccountViewHolder bankAccountViewHolder = (BankAccountViewHolder) holder;
			final BankAccount bankAccountDataBean = getItem(position);
			bankAccountViewHolder.setDefaultVisible(bankAccountDataBean.is_default());
			ViewUtils.setText(bankAccountViewHolder.bankNameView, bankAccountDataBean.get_bankName());
			ViewUtils.setText(bankAccountViewHolder.accountNumView, bankAccountDataBean.get_last4AccountNumber());

			bankAccountViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read when the click happens rather than at bind time, so the
					// click acts on the row's current place after earlier removals shift rows.
					final BankAccount selectedAccount = getItem(bankAccountViewHolder.getAdapterPosition());

					// The default account needs no server call. Any other account is first marked
					// as selected on the server, and the fragment returns it whether that call
					// succeeds or fails.
					if (selectedAccount.is_default()) {
						finishWithAccount(selectedAccount);
					} else {
						callback.showLoading(true);
						callback.cancelRequest();
						callback.setRequest(RequestFactory.loadMessages().selectBankAccount(selectedAccount.get_id(), new ApiCallbacks.SelectBankAccountCallback() {
							@Override
							public void onSuccess() {
								callback.showLoading(false);
								finishWithAccount(getItem(bankAccountViewHolder.getAdapterPosition()));
							}

							@Override
							public void onError(NetworkResponseException e) {
								callback.showLoading(false);
								finishWithAccount(getItem(bankAccountViewHolder.getAdapterPosition()));
							}
						}));
					}
				}
			});

			bankAccountViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					final BankAccount bankAccount = getItem(bankAccountViewHolder.getAdapterPosition());
					// The default account cannot be deleted; a long press on it shows a toast
					// instead.
					if (bankAccount.is_default()) {
						MyApp.showToast("不能删除默认银行卡");
					} else {
						// The confirmation message joins the values of get_bankName,
						// get_accountName and get_last4AccountNumber.
						confirmDialog.setMessage(bankAccount.get_bankName() + ""
								+ bankAccount.get_accountName() + ""
								+ bankAccount.get_last4AccountNumber() + ""
						);

						pendingAction = new Action() {
							@Override
							public void run() {
								callback.showLoading(true);
								callback.cancelRequest();
								// The account to delete is looked up by the holder's adapter
								// position when the dialog is confirmed, not when the long press
								// happened.
								callback.setRequest(RequestFactory.loadMessages().deleteBankAccount(getItem(bankAccountViewHolder.getAdapterPosition()).get_id(), new ApiCallbacks.DeleteBankAccountCallback() {
									@Override
									public void onSuccess() {
										callback.showLoading(false);
										BankAccount deletedAccount = getItem(bankAccountViewHolder.getAdapterPosition());
										// Compares the deleted id with the account held in the
										// host's step data; a match sets selectedAccountDeleted so
										// that going back returns a replacement.
										if (callback.getStepData().getBankAccount().get_id().equals(deletedAccount.get_id())) {
											selectedAccountDeleted = true;
										}
										adapter.removeItem(deletedAccount);
									}

									@Override
									public void onError(NetworkResponseException e) {
										callback.showLoading(false);
									}
								}));
							}
						};
						confirmDialog.show();
					}
					// Returning true consumes the long press, so no click event follows it.
					return true;
				}
			});
		}

		/**
		 * Holds the bank name and account number text views, plus checkedView, which
		 * setDefaultVisible shows only on the default account's row.
		 */
		private class BankAccountViewHolder extends RecyclerView.ViewHolder {
			private final TextView bankNameView;
			private final TextView accountNumView;
			private final View checkedView;

			BankAccountViewHolder(ViewGroup parent) {
				super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_account, parent, false));
				bankNameView = (TextView) itemView.findViewById(R.id.bankNameTV);
				accountNumView = (TextView) itemView.findViewById(R.id.accountNumTV);
				checkedView = itemView.findViewById(R.id.checkedIV);
			}

			public void setDefaultVisible(boolean visible) {
				// GONE rather than INVISIBLE, so on rows other than the default account the view
				// takes no layout space.
				checkedView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}
	}
}

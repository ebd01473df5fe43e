/*
 * Lets the user pick an invoice type from a list loaded from the server and enter an invoice title
 * and content, then returns the result to the caller as an InvoiceBean under "result_bean".
 * initData uses the views found in checkNetworkAvailable, binds the spinner adapter, wires the
 * Enter keys and starts the type request. Only when that request succeeds is the optional
 * "init_bean" extra read and applied by registerCartReceiver, because restoring the spinner
 * selection needs the loaded items. Submitting checks that the types loaded and that the title is
 * not blank.
 */
package com.garrolor.ui.activity.shoppingcart;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.local.invoice.InvoiceBean;
import com.garrolor.bean.networkresult.databean.DictionaryTypeDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.list.adapter.ViewHolderListAdapter;
import com.garrolor.interfaces.dictionary.DictionaryItemExtra;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.util.input.TextInputWatcher;

import java.util.List;

public class FillInvoiceActivity extends TitleBarActivity
{
    private Spinner invoiceTypeSpinner;

    private EditText nameEdit;

    private EditText contentEdit;

    /**
     * Spinner adapter for the invoice types. Each row is inflated from item_invoice_text_view,
     * centred, coloured and labelled with get_showName. It stays empty until the request in
     * initFields succeeds, which onClick relies on to detect a failed load.
     */
    private ViewHolderListAdapter<DictionaryItemExtra> typeAdapter = new ViewHolderListAdapter<DictionaryItemExtra>() {
        @Override
        protected View createView(ViewGroup parent)
        {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_text_view, parent, false);
        }

        @Override
        protected TextView createTextView(View itemView)
        {
            TextView textView = (TextView)itemView.findViewById(com.hyphenate.easeui.R.id.textView);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            return textView;
        }

        @Override
        protected void bindText(TextView textView, DictionaryItemExtra itemData, int position)
        {
            ViewUtils.setText(textView, itemData.get_showName());
        }
    };

    /**
     * The toast is skipped for a null or empty message, but the page closes in every case.
     */
    private void showErrorAndFinish(String message)
    {
        if (!TextUtils.isEmpty(message)) MyApp.showToast(message);
        finish();
    }

    private void initFields()
    {
        // The loading dialog is dismissed in both callbacks. On error the page closes without
        // setting a result.
        loadingDialog.show();
        request = RequestFactory.loadMessages().requestT(new ApiCallbacks.ShopOrderPagedListener() {
            @Override
            public void onError(NetworkResponseException error)
            {
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onSuccess(List<DictionaryTypeDataBean> resultBean)
            {
                // Items are added before registerCartReceiver runs, so its search for the
                // previously chosen type can find a matching index.
                typeAdapter.addAll(resultBean);
                if (extras != null) {
                    // "init_bean" holds the invoice already chosen for the order.
                    // ShoppingCartActivity only sends it when one exists, so it may be absent and
                    // leave initBean null.
                    initBean = (InvoiceBean)extras.getSerializable("init_bean");
                }
                registerCartReceiver();
                loadingDialog.dismiss();
            }
        });
    }

    private InvoiceBean initBean;

    /**
     * Restores the form from initBean. The spinner moves to the first item whose get_itemId equals
     * the bean's type id. For example, with ids [a, b, c] and target b, it calls setSelection(1).
     * If nothing matches, the selection is left unchanged. Without initBean, both text fields are
     * cleared.
     */
    private void registerCartReceiver()
    {
        if (initBean != null) {
            String targetItemId = initBean.getInvoiceType().get_itemId();
            List<DictionaryItemExtra> items = typeAdapter.getItems();
            int size = items.size();
            DictionaryItemExtra item;
            for (int i = 0; i < size; i++) {
                item = items.get(i);
                if (item.get_itemId().equals(targetItemId)) {
                    invoiceTypeSpinner.setSelection(i);
                    break;
                }
            }

            ViewUtils.setText(nameEdit, initBean.getName());
            ViewUtils.setText(contentEdit, initBean.getContent());
        }
        else {
            nameEdit.setText("");
            contentEdit.setText("");
        }
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_fill_invoice;
    }

    @Override
    protected void initTitleBar()
    {
        titleBar.setTitle(R.string.invoiceInfo);
        titleBar.setLeftButtonText(R.string.fillOrder);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable()
    {
        // These views are needed by initData and registerCartReceiver, so they must be found
        // before either runs.
        invoiceTypeSpinner = (Spinner)findView(R.id.spinner);
        nameEdit = (EditText)findView(R.id.nameET);
        contentEdit = (EditText)findView(R.id.contentET);
    }

    @Override
    protected void initData()
    {
        invoiceTypeSpinner.setAdapter(typeAdapter);
        // Enter in the title field moves focus to the content field. Enter in the content field
        // hides the soft keyboard.
        new TextInputWatcher(nameEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey()
            {
                ViewUtils.requestFocus(contentEdit);
                return true;
            }
        });
        new TextInputWatcher(contentEdit, new TextInputWatcher.EmptyTextInputListener() {

            @Override
            public boolean onEnterKey()
            {
                hideSoftInput(contentEdit);
                return true;
            }
        });
        // The activity itself handles the submit click in onClick.
        findView(R.id.submitBtn).setOnClickListener(this);

        initFields();
    }

    @Override
    public void onClick(View v)
    {
        // An empty type list means the request failed or has not returned yet. No type could be
        // chosen, so the page shows a message and closes.
        if (typeAdapter.getItems().size() == 0) {
            showErrorAndFinish("数据初始化失败，请尝试重新进入本页面");
        }
        else {
            // The title is trimmed, so a whitespace-only title counts as empty and only produces a
            // toast. The content may be empty.
            String temp = nameEdit.getText().toString().trim();
            if (temp.length() == 0) {
                MyApp.showToast("请输入有效发票台头");
            }
            else {
                // The type is taken from the spinner's current position in the adapter.
                InvoiceBean temp1 = new InvoiceBean(
                        typeAdapter.getItemAt(invoiceTypeSpinner.getSelectedItemPosition()),
                        temp,
                        contentEdit.getText().toString().trim());

                // ShoppingCartActivity reads "result_bean" under request code 2 and passes it to
                // FillOrderFragment.setInvoice.
                Bundle bundle = new Bundle();
                bundle.putSerializable("result_bean", temp1);
                finishWithResult(Activity.RESULT_OK, bundle);
                finish();
            }
        }
    }
}

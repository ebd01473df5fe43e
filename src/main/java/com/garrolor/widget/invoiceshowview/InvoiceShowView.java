/*
 * Shows one invoice as type, name and content lines inside an inflated layout, with an arrow and a
 * delete tab that are hidden when the view's styled attribute marks it read-only. setData either
 * fills the text fields and shows the info area, or blanks them and hides it when given null. A
 * click on the root child goes to the Communicator along with the current invoice. A click on the
 * delete tab clears the invoice through the same setData path. Outside click listeners are
 * refused, so callers react to clicks only through setCommunicator.
 */
package com.garrolor.widget.invoiceshowview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.bean.local.invoice.InvoiceBean;
import com.garrolor.exception.ShouldNotInvokeException;

public class InvoiceShowView extends FrameLayout implements View.OnClickListener {

    private TextView typeText, nameText, contentText;
    private View rootView, infoView, deleteTab;
    private Communicator communicator;
    private InvoiceBean data;
    /**
     * Set once from the styled attribute during construction and never changed afterwards.
     */
    private boolean readOnly;

    public InvoiceShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void bindViews() {
        typeText = (TextView) findViewById(R.id.typeTV);
        nameText = (TextView) findViewById(R.id.nameTV);
        contentText = (TextView) findViewById(R.id.contentTV);
        rootView = findViewById(R.id.rootView);
        infoView = findViewById(R.id.infoView);
        deleteTab = findViewById(R.id.deleteTab);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_invoice_show_view, this);
        TypedArray array = context.obtainStyledAttributes(attrs,
                AppAttrs.StyleableAttrs.InvoiceShowView);
        // Only the value 1 at attribute index 0 means read-only, so a missing attribute defaults
        // to 0 and leaves the view editable.
        readOnly = array.getInt(0, 0) == 1;
        array.recycle();
        // Must follow inflate, since findViewById only finds children after inflation, and must
        // precede bindListeners, which uses rootView and deleteTab.
        bindViews();
        bindListeners();
        findViewById(R.id.arrowIV).setVisibility(readOnly ? GONE : VISIBLE);
        deleteTab.setVisibility(readOnly ? GONE : VISIBLE);
    }

    private void bindListeners() {
        rootView.setOnClickListener(this);
        deleteTab.setOnClickListener(this);
    }

    /**
     * Needs a non-null data; setData calls it only in that case.
     */
    private void fillData() {
        String type = null;
        // falls back to the type name when no type object is set
        try{
            type = data.getInvoiceType().get_showName();
        }catch (NullPointerException e){
            type = data.getTypeName();
        }
        setType(type);
        setName(data.getName());
        setContent(data.getContent());
        // Revealed here and hidden in clearData, so the info area shows only while an invoice is
        // set.
        infoView.setVisibility(VISIBLE);
    }

    private void clearData() {
        setType(null);
        setName(null);
        setContent(null);
        infoView.setVisibility(GONE);
    }



    /**
     * Null becomes an empty string so clearing data blanks the label instead of leaving old text;
     * setName and setType behave the same way.
     */
    private void setContent(String content) {
        if(content == null)
            content = "";
        contentText.setText(content);
    }

    private void setName(String name) {
        if(name == null)
            name = "";
        nameText.setText(name);
    }

    private void setType(String typeText) {
        if(typeText == null)
            typeText = "";
        this.typeText.setText(typeText);
    }

    public InvoiceBean getData() {
        return data;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rootView:
                if(communicator != null)
                    communicator.onInvoiceClick(data);
                break;
            case R.id.deleteTab:
                // Clears the stored invoice and hides the info area, but the communicator is not
                // told about the deletion.
                setData(null);
                break;
        }
    }

    public void setCommunicator(Communicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Passing null is the one way to reset the view; getData then returns null.
     */
    public void setData(InvoiceBean data) {
        this.data = data;
        if(data != null)
            fillData();
        else
            clearData();
    }

    /**
     * Always throws, so outside code cannot attach a listener and must use setCommunicator.
     */
    @Deprecated
    @Override
    public void setOnClickListener(OnClickListener l) {
        throw new ShouldNotInvokeException();
    }

    public static interface Communicator {
        void onInvoiceClick(InvoiceBean invoice);
    }








}

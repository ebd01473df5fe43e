/*
 * Displays one receiving address (name, phone, address) or a prompt to choose one, and reports
 * taps to a listener. A styled attribute read at inflation picks read-only mode, which hides the
 * arrow and drops taps. setData fills the text, and the click handler reads the same stored bean
 * to send its address id.
 */
package com.garrolor.widget.receivingaddressshowview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;
import com.garrolor.util2.ViewUtils;

public class ReceivingAddressShowView extends FrameLayout {
    public interface OnAddressClickListener {
        void onAddressClick(int addressId);
    }

    private OnAddressClickListener communicator;
    private ReceivingAddressDataBean data;
    private TextView nameTextView;
    private TextView phoneTextView;
    private TextView addressTextView;
    private boolean readOnly;
    public ReceivingAddressShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initViews(){
        nameTextView=(TextView)findViewById(R.id.nameTV);
        phoneTextView=(TextView)findViewById(R.id.phoneTV);
        addressTextView=(TextView)findViewById(R.id.addressTV);
    }

    private void initView(Context context,AttributeSet attrs){
        inflate(context, R.layout.view_receiving_address_show_view,this);
        // Index 0 of the styleable is the mode. A value of 1 means read-only; anything else,
        // including an absent attribute (default 0), is editable.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, AppAttrs.Styleable.ReceivingAddressShowView);
        int mode=typedArray.getInt(0,0);
        readOnly=mode==1?true:false;
        typedArray.recycle();

        // The views are looked up only after inflate, because the ids live in the inflated layout.
        initViews();
        setupClickListener();

        findViewById(R.id.arrowIV).setVisibility(readOnly?GONE:VISIBLE);
    }

    private void setupClickListener(){
        findViewById(R.id.receiverView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!readOnly&&communicator!=null) {
                    // With no address set, 0 is sent as the id.
                    communicator.onAddressClick(data == null ? 0 : data.getOrderAddressid());
                }
            }
        });
    }

    public ReceivingAddressDataBean getData(){
        return data;
    }

    /**
     * Replaces any earlier listener; passing null stops click reports.
     */
    public void setCommunicator(OnAddressClickListener communicator) {
        this.communicator = communicator;
    }

    public void setData(ReceivingAddressDataBean data){
        this.data=data;
        // null resets the row to the select-address prompt and blanks the phone and address lines.
        if(data==null){
            nameTextView.setText(R.string.pleaseSelectReceivingAddress);
            phoneTextView.setText("");
            addressTextView.setText("");
        }else {
            ViewUtils.setText(nameTextView, data.getName());
            ViewUtils.setText(phoneTextView, data.getMobilephone());
            ViewUtils.setText(addressTextView, data.getAddress());
        }
    }
}

/*
 * Profile header view that inflates its own layout and shows an avatar, a name and a phone number.
 * Both constructors inflate the layout and look up the three child views, so every setter relies
 * on that having run. Setters can be called in any order and repeatedly, and null text is shown as
 * empty.
 */
package com.garrolor.widget.myinfoshowview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.image.ImageLoader;

public class MyInfoShowView extends FrameLayout {

    private ImageView iconView;
    private TextView nameView, phoneView;

    public MyInfoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyInfoShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_my_info_show_view, this);
        iconView = (ImageView) findViewById(R.id.myIconIV);
        nameView = (TextView) findViewById(R.id.nameTV);
        phoneView = (TextView) findViewById(R.id.phoneTV);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * Hands the path to the shared image loader, passing the same default mipmap for both fallback
     * image arguments.
     */
    public void setIcon(String iconPath) {
        ImageLoader.getInstance().loadImage(getContext(), iconPath, iconView, 0,
                R.mipmap.ic_doctor_default, R.mipmap.ic_doctor_default, true);

    }

    public void setName(String name) {
        // A null name is written as an empty string; the phone setter below does the same.
        if(name == null) {
            name = "";
        }
        nameView.setText(name);
    }

    public void setPhone(String phone) {
        if(phone == null) {
            phone = "";
        }
        phoneView.setText(phone);
    }
}

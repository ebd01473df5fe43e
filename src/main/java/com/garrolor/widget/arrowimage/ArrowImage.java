/*
 * Shows a left or right arrow image whose height comes from an XML size attribute. Each
 * constructor runs applyAttributes, which picks the image and stores imageHeight. setLayoutParams
 * then writes that height into whatever params it is given, replacing the layout's own height
 * value.
 */
package com.garrolor.widget.arrowimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.app.MyApp;

/**
 * 箭头图标
 */
public class ArrowImage extends ImageView {

  /**
   * 图标高度
   */
  private int imageHeight;

  public ArrowImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(context, attrs);
  }

  public ArrowImage(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyAttributes(context, attrs);
  }

  public ArrowImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    applyAttributes(context, attrs);
  }

  private void applyAttributes(Context context, AttributeSet attrs) {
    setAdjustViewBounds(true);
    setScaleType(ScaleType.CENTER_CROP);

    // Attributes are read by index: 0 is the direction and 1 is the size, and both default to 1
    // when absent.
    final TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.ArrowImage);
    final int arrowDirection = ta.getInt(0, 1);//方向
    final int arrowSize = ta.getInt(1, 1);//尺寸
    ta.recycle();

    int imageResource;
    switch (arrowDirection) {
      case 0:
        imageResource = R.mipmap.ic_arrow_left;
        break;
      // Any direction other than 0, including unknown values, falls through to the right arrow.
      default:
      case 1:
        imageResource = R.mipmap.ic_arrow_right;
        break;
    }
    setImageResource(imageResource);

    final int arrowSizeDimensionId;
    switch (arrowSize) {
      case 0:
        arrowSizeDimensionId = R.dimen.x10;
        break;
      case 1:
        arrowSizeDimensionId = R.dimen.x20;
        break;
      // Sizes other than 0 and 1, for example 5, use the largest dimension.
      default:
        arrowSizeDimensionId = R.dimen.x30;
        break;
    }

    // Adding 0.5 before the int cast rounds a positive dimension to the nearest pixel, so 19.6
    // becomes 20 rather than 19.
    imageHeight = (int) (MyApp.getDimension2(arrowSizeDimensionId) + 0.5);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    params.height = imageHeight;//设置高度
    super.setLayoutParams(params);
  }

}

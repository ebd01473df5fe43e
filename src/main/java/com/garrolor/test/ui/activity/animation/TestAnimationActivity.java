/*
 * Test screen, built entirely in code, that moves an image along a parabola through three points
 * typed as "x y". The button parses the three fields, has ParabolaSolver fit the coefficients,
 * stores them in fields and then plays the animation. evaluateQuadratic reads those fields while
 * the translation keyframes are built, so they must be set before playAnimation runs. The image
 * fades to full alpha while its x steps through 1..keyframeCount and its y follows the negated
 * curve.
 */
package com.garrolor.test.ui.activity.animation;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;

public class TestAnimationActivity extends Activity {
	
	private ImageView imageView;
	private EditText firstPointInput;
	private EditText secondPointInput;
	private EditText thirdPointInput;
	/**
	 * Also the horizontal reach in pixels: keyframe i sets translationX to i + 1, so 600 keyframes
	 * move the image from 1 to 600.
	 */
	int keyframeCount = 600;
	/**
	 * Written by the click handler; at their initial 0 the curve is flat.
	 */
	float coefficientA = 0;
	float coefficientB = 0;
	float coefficientC = 0;
	final int durationMs = 500;

	private float evaluateQuadratic(float x) {
		return coefficientA * x * x + coefficientB * x + coefficientC;
	}
	
	private void playAnimation() {
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(createAlphaAnimator()).with(createTranslationAnimator());
		animSet.start();
	}

	private ObjectAnimator createAlphaAnimator() {
		// A single value animates from the view's current alpha to 1, so an image that is already
		// opaque shows no fade.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f);
		return alpha;
	}

	private ObjectAnimator createTranslationAnimator() {
		Keyframe[] kfs = new Keyframe[keyframeCount];
		// Keyframe i sits at fraction (i + 1) / keyframeCount, which spaces the keyframes evenly
		// over the duration.
		float durationFraction = 1F / keyframeCount;
		float fraction = durationFraction;
		for (int i = 0; i < keyframeCount; i++) {
			kfs[i] = Keyframe.ofFloat(fraction, i + 1);
			fraction += durationFraction;
		}
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", kfs);
		// The same array is refilled with new Y keyframes at the same fractions.
		fraction = durationFraction;
		for (int i = 0; i < keyframeCount; i++) {
			// Negated because screen y grows downward; with the default points, x = 200 gives f =
			// 200 and translationY = -200, which is 200 px up, and x = 600 gives 0 again.
			kfs[i] = Keyframe.ofFloat(fraction, -evaluateQuadratic(i + 1));
			fraction += durationFraction;
		}
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", kfs);

		ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(imageView, pvhY, pvhX);
		oa.setDuration(durationMs);
		// Warps time rather than path: the image still follows the curve but starts slowly and
		// speeds up.
		oa.setInterpolator(new AccelerateInterpolator());

		return oa;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout layout = new LinearLayout(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		layout.setPadding(0, 100, 0, 0);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		imageView = new ImageView(this);
		imageView.setImageResource(R.mipmap.ic_mall_selected);
		LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageViewLayoutParams.setMargins(0, 200, 0, 0);
		imageView.setLayoutParams(imageViewLayoutParams);
		
		TextView firstInputTitleTv = new TextView(this);
		firstInputTitleTv.setText("第一坐标点（空格区分x y）");
		layout.addView(firstInputTitleTv);
		
		firstPointInput = new EditText(this);
		firstPointInput.setPadding(20, 10, 20, 10);
		LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		firstPointInput.setLayoutParams(editTextLayoutParams);
		firstPointInput.setHint("第一坐标点（空格区分x y）");
		// The defaults (0,0), (200,200), (600,0) fit an arc whose end matches the 600 px reach of
		// keyframeCount.
		firstPointInput.setText("0 0");
		firstPointInput.setSingleLine();
		layout.addView(firstPointInput);
		
		TextView secondInputTitleTv = new TextView(this);
		secondInputTitleTv.setText("第二坐标点（空格区分x y）");
		layout.addView(secondInputTitleTv);

		secondPointInput = new EditText(this);
		secondPointInput.setHint("第二坐标点（空格区分x y）");
		secondPointInput.setPadding(20, 10, 20, 10);
		secondPointInput.setSingleLine();
		secondPointInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		secondPointInput.setText("200 200");
		layout.addView(secondPointInput);
		
		TextView thirdInputTitleTv = new TextView(this);
		thirdInputTitleTv.setText("第三坐标点（空格区分x y）");
		layout.addView(thirdInputTitleTv);
		
		thirdPointInput = new EditText(this);
		thirdPointInput.setHint("第三坐标点（空格区分x y）");
		thirdPointInput.setPadding(20, 10, 20, 10);
		thirdPointInput.setSingleLine();
		thirdPointInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		thirdPointInput.setText("600 0");
		layout.addView(thirdPointInput);
		
		Button startBtn = new Button(this);
		startBtn.setText("test");
		startBtn.setPadding(20, 10, 20, 10);
		startBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		startBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each field must read as two numbers split by exactly one space; a missing value
				// or extra spaces make the indexing or Float.valueOf throw.
				String[] xy1 = firstPointInput.getText().toString().split(" ");
				String[] xy2 = secondPointInput.getText().toString().split(" ");
				String[] xy3 = thirdPointInput.getText().toString().split(" ");
				float[][] params = new float[][]{{Float.valueOf(xy1[0]), Float.valueOf(xy1[1])}, 
						{Float.valueOf(xy2[0]), Float.valueOf(xy2[1])},
						{Float.valueOf(xy3[0]), Float.valueOf(xy3[1])}};
				float[] coeffs = ParabolaSolver.solveParabola(params);
				
				coefficientA = coeffs[0];
				coefficientB = coeffs[1];
				coefficientC = coeffs[2];
				
				playAnimation();
			}
		});
		layout.addView(startBtn);
		
		// Added last so the image sits below the inputs and button, offset by its 200 px top
		// margin.
		layout.addView(imageView);
		
		setContentView(layout);
	}
}

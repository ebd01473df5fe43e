/*
 * Builds a modal AlertDialog for setting how one drug is used, with four spinners and three
 * numeric fields. The constructor inflates the layout, binds views and creates the dialog, then
 * fills spinner adapters from string arrays and applies default selections. It then attaches
 * watchers and copies the drug's stored values over those defaults, falling back to fixed numbers.
 * Each valid edit recomputes the total shown as amount × frequency × days. Confirm checks every
 * required choice, passes the values to the callback and dismisses the dialog. Touching a spinner
 * or dismissing asks the callback to hide the soft keyboard.
 */
package com.garrolor.widget.usage;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.DrugDataBean;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.list.adapter.PromptTextAdapter;
import com.garrolor.numeric.NumberUtils;

import java.util.Arrays;
import java.util.List;

public class DrugUsageDialog {

	private final Context context;
	private final DrugDataBean drug;
	private TextView drugNameTV;
	private TextView dayWeekTV;
	private Spinner usage1Spinner, usage2Spinner;
	private EditText amountET;
	private Spinner unitSpinner;
	private Spinner dayWeekSpinner;
	private EditText frequencyET;
	private EditText sumDayET;
	private TextView totalTV;
	private TextView unitTV;
	/**
	 * Used without null checks in validateInputs and onConfirm, so callers must pass a non-null
	 * callback.
	 */
	private DrugUsageCallback listener;
	private AlertDialog dialog;
	private PromptTextAdapter usage1Adapter, usage2Adapter, unitAdapter,
			dayWeekAdapter;

	public DrugUsageDialog(Context context,
						   DrugDataBean drug,
						   DrugUsageCallback listener) {
		this.context = context;
		this.drug = drug;
		this.listener = listener;
		initialize();
	}

	private PromptTextAdapter createAdapter(String[] items) {
		PromptTextAdapter adapter = new PromptTextAdapter();
		adapter.addAll(Arrays.asList(items));
		return adapter;
	}

	private void bindViews(View view) {
		drugNameTV = (TextView) view.findViewById(R.id.drugNameTV);

		usage1Spinner = (Spinner) view.findViewById(R.id.usage1Spinner);
		usage2Spinner = (Spinner) view.findViewById(R.id.usage2Spinner);
		amountET = (EditText) view.findViewById(R.id.amountET);
		unitSpinner = (Spinner) view.findViewById(R.id.amountUnitSpinner);
		dayWeekSpinner = (Spinner) view.findViewById(R.id.dayWeekSpinner);
		frequencyET = (EditText) view.findViewById(R.id.frequencyET);
		sumDayET = (EditText) view.findViewById(R.id.sumDayET);
		dayWeekTV = (TextView) view.findViewById(R.id.dayWeekTV);
		totalTV = (TextView) view.findViewById(R.id.totalTV);
		unitTV = (TextView) view.findViewById(R.id.unitTV);
		// The dialog is created during binding, so it exists before show or dismiss can be called.
		createDialog(view);
	}

	private void setupListeners(View view) {
		usage1Adapter = createUsage1Adapter();
		usage1Spinner.setAdapter(usage1Adapter);
		usage1Spinner.setOnTouchListener(touchListener);
		usage2Adapter = createUsage2Adapter();
		usage2Spinner.setAdapter(usage2Adapter);
		usage2Spinner.setOnTouchListener(touchListener);
		unitAdapter = createUnitAdapter();
		unitSpinner.setAdapter(unitAdapter);
		unitSpinner.setOnTouchListener(touchListener);
		dayWeekAdapter = createDayWeekAdapter();
		dayWeekSpinner.setAdapter(dayWeekAdapter);
		dayWeekSpinner.setOnTouchListener(touchListener);
		// Runs after the adapters are set so the lookups see their items; fillFields later
		// overrides these picks with the drug's values.
		selectDefaults();
		new TextInputWatcher(amountET, new TextInputWatcher.EmptyTextInputListener() {
			@Override
			public void onAfterTextChanged(Editable s) {
				// A result of -1 marks the field invalid and leaves the total unchanged; any other
				// result recomputes it. The frequency and day watchers below follow the same rule.
				if(NumberUtils.parseNaturalInt(s.toString()) == -1) {
					ViewUtils.markInvalid(amountET);
				} else
					updateTotal();
			}

			public boolean acceptEmpty() {
				return true;
			}
		});
		unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long id) {
				// Position 0 is skipped, so the label keeps its previous text. onConfirm likewise
				// rejects position 0 for this spinner.
				if(pos > 0)
					unitTV.setText((String) unitSpinner.getSelectedItem());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		dayWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long id) {
				if(pos > 0)
					dayWeekTV
							.setText((String) dayWeekSpinner.getSelectedItem());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		new TextInputWatcher(frequencyET, new TextInputWatcher.EmptyTextInputListener() {
			@Override
			public void onAfterTextChanged(Editable s) {
				if(NumberUtils.parseNaturalInt(s.toString()) == -1) {
					ViewUtils.markInvalid(frequencyET);
				} else
					updateTotal();
			}

			public boolean acceptEmpty() {
				return true;
			}
		});
		new TextInputWatcher(sumDayET, new TextInputWatcher.EmptyTextInputListener() {
			@Override
			public void onAfterTextChanged(Editable s) {
				if(NumberUtils.parseNaturalInt(s.toString()) == -1) {
					ViewUtils.markInvalid(sumDayET);
				} else
					updateTotal();
			}

			public boolean acceptEmpty() {
				return true;
			}
		});
		view.findViewById(R.id.confirmTab).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm();
			}
		});
		view.findViewById(R.id.cancelTab).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Returns false so the touch still reaches the spinner and opens it after the keyboard is
	 * hidden.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			validateInputs();
			return false;
		}
	};

	private void initialize() {
		// Inflated with no parent because the AlertDialog hosts the view through setView.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_usage, null);
		bindViews(view);
		setupListeners(view);
		fillFields();
	}

	private void createDialog(View v) {
		dialog = new AlertDialog.Builder(context,
					com.hyphenate.easeui.R.style.MyAlertDialog)
				.setView(v).create();
		// Keeps the dialog open when the user touches outside it, so input closes only through
		// confirm or cancel.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				validateInputs();
			}
		});
	}

	/**
	 * Selects the first item equal to each literal; if none matches, the spinner keeps its initial
	 * selection.
	 */
	private void selectDefaults() {
		List<String> list = unitAdapter.getItems();
		for(int i = 0; i < list.size(); i++) {
			if("支".equals(list.get(i))) {
				unitSpinner.setSelection(i);
				break;
			}
		}
		list = dayWeekAdapter.getItems();
		for(int i = 0; i < list.size(); i++) {
			if("天".equals(list.get(i))) {
				dayWeekSpinner.setSelection(i);
				break;
			}
		}
	}

	private void fillFields() {
		drugNameTV.setText(TextUtils.isEmpty(drug.get_showName()) ? "" : drug.get_showName());
		List<String> list = usage1Adapter.getItems();
		String str = drug.getExhort();
		if(!TextUtils.isEmpty(str)) {
			// Starts at 1 so a stored value is never matched against the first adapter entry; the
			// later loops do the same.
			for(int i = 1; i < list.size(); i++) {
				String item = list.get(i);
				if(str.equals(item)) {
					usage1Spinner.setSelection(i);
					break;
				}
			}
		}

		list = usage2Adapter.getItems();
		str = drug.getUsemethod();
		// TextUtils.equals accepts a null usage method, which matches no item and leaves the
		// selection unchanged.
		for(int i = 1; i < list.size(); i++) {
			if(TextUtils.equals(str, list.get(i))) {
				usage2Spinner.setSelection(i);
				break;
			}
		}

		// Integer.parseInt throws NumberFormatException for null or non-numeric text, so
		// unparsable or zero amounts show 1; for example "abc" gives 1 and "2" gives 2.
		int n = 0;
		try {
			n = Integer.parseInt(drug.getAmount());
		} catch(NumberFormatException e) {}
		if(n == 0)
			n = 1;
		amountET.setText(n + "");
		list = unitAdapter.getItems();
		str = drug.get_usageUnit();
		if(!TextUtils.isEmpty(str)) {
			for(int i = 1; i < list.size(); i++) {
				if(str.equals(list.get(i))) {
					unitSpinner.setSelection(i);
					break;
				}
			}
		}
		list = dayWeekAdapter.getItems();
		str = drug.get_usageDayOrWeek();
		if(!TextUtils.isEmpty(str)) {
			for(int i = 1; i < list.size(); i++) {
				if(str.equals(list.get(i))) {
					dayWeekSpinner.setSelection(i);
					break;
				}
			}
		}

		n = 0;
		try {
			n = Integer.parseInt(drug.getFrequency());
		} catch(NumberFormatException e) {}
		// An unparsable or zero frequency defaults to 3.
		if(n == 0)
			n = 3;
		frequencyET.setText(n + "");

		// A stored day count of 0 is shown as 1.
		n = drug.getSumday();
		if(n == 0)
			n = 1;

		sumDayET.setText(n + "");
	}

	private PromptTextAdapter createUsage1Adapter() {
		return createAdapter(MyApp
				.getAppContext().getResources().getStringArray(R.array.drugUsage1Array));
	}

	private PromptTextAdapter createUsage2Adapter() {
		return createAdapter(MyApp
				.getAppContext().getResources().getStringArray(R.array.drugUsage2Array));
	}

	private PromptTextAdapter createUnitAdapter() {
		return createAdapter(MyApp
				.getAppContext().getResources().getStringArray(R.array.drugUnitArray));
	}

	private PromptTextAdapter createDayWeekAdapter() {
		return createAdapter(MyApp
				.getAppContext().getResources().getStringArray(R.array.drugDayWeekArray));
	}

	// stops at the first field the communicator reports as handled
	private void validateInputs() {
		if(!listener.hideSoftInput(amountET) && !listener.hideSoftInput(frequencyET))
			listener.hideSoftInput(sumDayET);
	}

	private void updateTotal() {
		int total = computeTotal();
		// A zero total blanks the label instead of showing 0.
		totalTV.setText(total > 0 ? total + "" : "");
	}

	private void onConfirm() {
		// The second usage is required, while the first may stay on its placeholder and is then
		// passed as null.
		if(usage2Spinner.getSelectedItemPosition() == 0) {
			listener.showError("请选择用法");
			return;
		}
		String usageUsed1 = (String) usage1Spinner.getSelectedItem();
		if(usageUsed1.equals("请选择"))
			usageUsed1 = null;
		String usageUsed2 = (String) usage2Spinner.getSelectedItem();
		int amount = 0;
		try{
			amount = Integer.parseInt(amountET.getText().toString());
		}catch(NumberFormatException e){}
		// A parse failure leaves 0, so empty or non-numeric text fails the same check as an
		// explicit zero.
		if(amount == 0){
			listener.showError("请填写每次用药量");
			return;
		}
		if(unitSpinner.getSelectedItemPosition() == 0){
			listener.showError("请选择每次用药剂量");
			return;
		}
		String unitUsed = (String) unitSpinner.getSelectedItem();
		if(dayWeekSpinner.getSelectedItemPosition() == 0){
			listener.showError("请选择用药周期");
			return;
		}
		String dayWeekUsed = (String) dayWeekSpinner.getSelectedItem();
		int times = 0;
		try{
			times = Integer.parseInt(frequencyET.getText().toString());
		}catch(NumberFormatException e){}
		if(times == 0){
			// The message includes the chosen day or week item, so it follows that spinner's
			// choice.
			listener.showError("请填写每"+dayWeekUsed + "用药次数");
			return;
		}
		int sumDay = 0;
		try{
			sumDay = Integer.parseInt(sumDayET.getText().toString());
		}catch(NumberFormatException e){}
		if(sumDay == 0){
			listener.showError("请填写用药总"+dayWeekUsed + "数");
			return;
		}
		// For example, an amount of 2, 3 times per period and 7 periods gives 42.
		int total = amount * times * sumDay;
		listener.submit(drug, usageUsed1, usageUsed2, amount,
				unitUsed, dayWeekUsed, times, sumDay, total);
		// The dialog closes only after a successful submit; each failed check returns early and
		// keeps it open.
		dismiss();
	}

	/**
	 * Returns 0 as soon as any field is not positive; for example amount 1, frequency 3 and days 0
	 * gives 0. Otherwise it returns the product.
	 */
	private int computeTotal() {
		int amount = NumberUtils.parseNaturalInt(amountET.getText()
				.toString());
		if(amount > 0) {
			int freq = NumberUtils.parseNaturalInt(frequencyET
					.getText().toString());
			if(freq > 0) {
				int sumDay = NumberUtils.parseNaturalInt(sumDayET.getText().toString());
				if(sumDay > 0)
					return amount * freq * sumDay;
			}
		}
		return 0;
	}

	public interface DrugUsageCallback extends BaseCommunicator{
		
		void submit(DrugDataBean drugData,
				String usage1,
				String usage2,
				int amount,
				String unit,
				String dayWeek,
				int freq,
				int sumDay,
				int total);
		
		void showError(String error);
	}

	/**
	 * The dialog is built in the constructor, so show can be called right after constructing.
	 */
	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
    
}

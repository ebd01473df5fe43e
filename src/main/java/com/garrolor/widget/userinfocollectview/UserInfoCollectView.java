/*
 * Collects a person's name, gender, age, ID number, phone and race in one inflated form and
 * forwards each edit to a Communicator that the host sets with setCommunicator. The constructors
 * run init, which binds the views, applies XML visibility flags and then attaches watchers and
 * listeners. When the ID number passes both the TextInputWatcher and ViewUtils checks, gender and
 * age are locked and, if checkIdSigned is on, startSignCheck asks the server whether that ID is
 * signed and shows or hides the signed icon from the result. The calling flag and signRequest,
 * guarded by lock, let a later edit or cancelPendingCheck abort the pending request. Every
 * Communicator call is skipped while none is set.
 */
package com.garrolor.widget.userinfocollectview;

import okhttp3.Call;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.bean.networkresult.databean.WhetherIdSignedDataBean;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.list.adapter.BaseListAdapter;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UserInfoCollectView extends FrameLayout {

    private View telephoneView; // visibility : set by property
    private Spinner raceSpinner;
    private View idCameraTab; // visibility : set by property
    private BaseListAdapter<String> raceAdapter;
    private EditText idNumberEdit;
    private EditText telephoneEdit;
    private Communicator communicator;
    private EditText ageEdit;
    private EditText nameEdit;
    private ImageView idSignedIcon; // visibility : set by the sign check result
    private View genderView; // visibility : set by property
    private View ageView; // visibility : set by property
    private View raceView; // visibility : set by property
    private RadioButton femaleRadio;
    private RadioButton maleRadio;
    // call api
    private boolean calling = false;
    /**
     * When false, a valid ID still locks gender and age but starts no server query; it is set from
     * XML, by setToCheckIfSigned, or cleared briefly during state restore.
     */
    private boolean checkIdSigned;
    /**
     * Held by setCalling and cancelPendingCheck so that testing calling and cancelling signRequest
     * happen as one step.
     */
    private Lock lock = new ReentrantLock();
    private ImageButton cancelButton;
    /**
     * The last Call started by startSignCheck, kept so cancelPendingCheck can cancel it while
     * calling is true.
     */
    private Call signRequest;
    /**
     * Acts only when a button becomes checked, so unchecking events are ignored; the gender passed
     * on is the button's visible text.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if ((communicator != null) && (isChecked)) {
                String gender = buttonView.getText().toString();
                communicator.onGenderChanged(gender);
            }
        }

    };

    public UserInfoCollectView(Context context) {
        super(context);
        init(context, null);
    }

    public UserInfoCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserInfoCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_user_info_collection, this);
        nameEdit = (EditText) findViewById(R.id.nameET);
        genderView = findViewById(R.id.genderView);
        maleRadio = (RadioButton) findViewById(R.id.genderMaleRB);
        femaleRadio = (RadioButton) findViewById(R.id.genderFemaleRB);
        ageView = findViewById(R.id.ageView);
        ageEdit = (EditText) findViewById(R.id.ageET);
        idNumberEdit = (EditText) findViewById(R.id.idNumberET);
        telephoneView = findViewById(R.id.telephoneView);
        telephoneEdit = (EditText) findViewById(R.id.telephoneET);
        raceView = findViewById(R.id.raceView);
        raceSpinner = (Spinner) findViewById(R.id.raceSpinner);
        cancelButton = (ImageButton) findViewById(R.id.cancelIB);
        idSignedIcon = (ImageView) findViewById(R.id.idSignedLight);
        idCameraTab = findViewById(R.id.idCameraTab);
    }

    /**
     * initViews must come first because readAttributes and setupListeners use the views it finds.
     */
    private void init(Context context, AttributeSet attrs) {
        initViews(context);
        readAttributes(context, attrs);
        setupListeners();
    }

    /**
     * Despite its name, asks the Communicator to hide the soft keyboard for the given view; the
     * race spinner passes null.
     */
    private void onTextFocused(EditText view) {
        if (communicator != null) {
            communicator.hideSoftInput(view);
        }
    }

    /**
     * With attributes, index 0 (default true) shows the camera tab, index 1 (default false) the
     * cancel button, and indices 2, 3, 4 and 5 (default false) the phone, gender, age and race
     * rows; index 6 (default true) sets checkIdSigned. A hidden cancel button is INVISIBLE here,
     * keeping its space, but GONE when no attributes are given, in which case the camera tab keeps
     * the layout's visibility.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.UserInfoCollectView);
            boolean canTakeShot = a.getBoolean(0, true);
            idCameraTab.setVisibility(canTakeShot ? View.VISIBLE : View.GONE);
            boolean canDismiss = a.getBoolean(1, false);
            cancelButton.setVisibility(canDismiss ? View.VISIBLE : View.INVISIBLE);
            boolean showGender = a.getBoolean(3, false);
            genderView.setVisibility(showGender ? View.VISIBLE : View.GONE);
            boolean showAge = a.getBoolean(4, false);
            ageView.setVisibility(showAge ? View.VISIBLE : View.GONE);
            boolean showPhoneNum = a.getBoolean(2, false);
            telephoneView.setVisibility(showPhoneNum ? View.VISIBLE : View.GONE);
            boolean showRace = a.getBoolean(5, false);
            raceView.setVisibility(showRace ? View.VISIBLE : View.GONE);
            checkIdSigned = a.getBoolean(6, true);
            a.recycle();
        } else {
            cancelButton.setVisibility(View.GONE);
            genderView.setVisibility(View.GONE);
            ageView.setVisibility(View.GONE);
            telephoneView.setVisibility(View.GONE);
            raceView.setVisibility(View.GONE);
            checkIdSigned = true;
        }
    }

    /**
     * Each text field reports its full text on every change, and its Enter handler moves focus
     * onward or hides the keyboard, returning true.
     */
    private void setupListeners() {
        new TextInputWatcher(nameEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                if (communicator != null) {
                    communicator.onNameChanged(editable.toString());
                }
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(idNumberEdit);
                return true;
            }
        });
        // Three outcomes per edit: a valid ID locks gender and age and may start a sign check;
        // text that passes validateInput but fails isValidIdNumber unlocks them, cancels any query
        // and hides the icon; text rejected by validateInput unlocks them and hides the icon. The
        // Communicator hears the text in every case.
        new TextInputWatcher(idNumberEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                String idNumber = editable.toString();
                if (TextInputWatcher.validateInput(idNumberEdit, idNumber)) {
                    if (ViewUtils.isValidIdNumber(idNumber)) {
                        setInputsEnabled(false);
                        if (checkIdSigned) {
                            startSignCheck(idNumber);
                        }
                    } else {
                        setInputsEnabled(true);
                        cancelPendingCheck();
                        idSignedIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setInputsEnabled(true);
                    // Corrected text was already handled by the call that setText made, so only
                    // an emptied field cancels the check here.
                    if (idNumber.isEmpty()) {
                        cancelPendingCheck();
                    }
                    idSignedIcon.setVisibility(View.INVISIBLE);
                }
                if (communicator != null) {
                    communicator.onIdNumberChanged(idNumber);
                }
            }

            @Override
            public boolean onEnterKey() {
                // Focus moves to the phone field only when it is on screen; otherwise the keyboard
                // is hidden.
                if (telephoneView.isShown()) {
                    ViewUtils.requestFocus(telephoneEdit);
                } else {
                    onTextFocused(idNumberEdit);
                }
                return true;
            }
        });
        maleRadio.setOnCheckedChangeListener(checkedListener);
        femaleRadio.setOnCheckedChangeListener(checkedListener);
        new TextInputWatcher(ageEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                if (communicator != null) {
                    communicator.onAgeChanged(ageEdit.getText().toString());
                }
            }

            @Override
            public boolean onEnterKey() {
                if (telephoneView.isShown()) {
                    ViewUtils.requestFocus(telephoneEdit);
                } else {
                    onTextFocused(idNumberEdit);
                }
                return true;
            }
        });
        new TextInputWatcher(telephoneEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                onTextFocused(telephoneEdit);
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                if (communicator != null) {
                    communicator.onPhoneChanged(editable.toString());
                }
            }
        });
        // Hides the keyboard on any touch and returns false so the spinner still receives the
        // touch.
        raceSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTextFocused(null);
                return false;
            }
        });
        raceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (communicator != null) {
                    // Relies on setRaceSpinnerAdapter having stored raceAdapter, which supplies
                    // the label for the selected position.
                    communicator.onRaceSelected(position, raceAdapter.getItemAt(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communicator != null) {
                    communicator.onCancelClick(v);
                }
            }
        });
        idCameraTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communicator != null) {
                    communicator.onCameraClick(v);
                }
            }
        });
    }

    /**
     * Only gender and age are toggled; name, ID and phone keep their state.
     */
    private void setInputsEnabled(boolean enabled) {
        maleRadio.setEnabled(enabled);
        femaleRadio.setEnabled(enabled);
        ageEdit.setEnabled(enabled);
    }

    /**
     * Hides the icon and cancels any earlier request before starting, which also sends onQueryEnd
     * ahead of onQueryStart. Every result clears calling; on error the icon stays hidden from the
     * start of the check.
     */
    private void startSignCheck(String idNo) {
        setIdSigned(false);
        cancelPendingCheck();
        if (communicator != null) {
            communicator.onQueryStart();
        }
        setCalling(true);
        signRequest = RequestFactory.getInstance().requestWhetherIdSigned(idNo, new ApiCallbacks.WhetherIdSignedCallback() {
            @Override
            public void onNoData() {
                if (communicator != null) {
                    communicator.onQueryEnd();
                    communicator.onQueryFinished();
                }
                setIdSigned(false);
                setCalling(false);
            }

            @Override
            public void onSigned(WhetherIdSignedDataBean dataBean) {
                if (communicator != null) {
                    communicator.onQueryEnd();
                    communicator.onIdSignedResult(dataBean);
                }
                setIdSigned(true);
                setCalling(false);
            }

            @Override
            public void onError(NetworkResponseException e) {
                if (communicator != null) {
                    communicator.onQueryEnd();
                }
                setCalling(false);
            }

            @Override
            public void onUnsigned(WhetherIdSignedDataBean dataBean) {
                if (communicator != null) {
                    communicator.onQueryEnd();
                    communicator.onIdNotSigned(dataBean);
                }
                setIdSigned(false);
                setCalling(false);
            }
        });
    }

    /**
     * Writes calling under the same lock that cancelPendingCheck holds while reading it.
     */
    private void setCalling(boolean isCalling) {
        lock.lock();
        try {
            calling = isCalling;
        } finally {
            lock.unlock();
        }
    }

    public boolean hasGenderSelected() {
        boolean isMaleChecked = maleRadio.isChecked();
        boolean isFemaleChecked = femaleRadio.isChecked();
        return (isMaleChecked) || (isFemaleChecked);
    }

    /**
     * Only moves focus to the name field through ViewUtils.requestFocus; no text is set here.
     */
    public void clearName() {
        ViewUtils.requestFocus(nameEdit);
    }

    /**
     * Cancels signRequest only while a call is running, yet sends onQueryEnd every time, so hosts
     * may see onQueryEnd with no query started, for example when an invalid ID is typed.
     */
    public void cancelPendingCheck() {
        lock.lock();
        try {
            if (calling) {
                RequestFactory.cancelRequest(signRequest);
            }
            if (communicator != null) {
                communicator.onQueryEnd();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Restoring children puts back the ID field's text, which runs the ID watcher; checkIdSigned
     * is switched off for the restore so no server query starts, then set back.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        boolean originalFlag = checkIdSigned;
        checkIdSigned = false;
        super.dispatchRestoreInstanceState(container);
        checkIdSigned = originalFlag;
    }

    public int getRaceSpinnerIndex() {
        return raceSpinner.getSelectedItemPosition();
    }

    /**
     * Zero or negative ages leave the field untouched; 25 is written as "25".
     */
    public void setAge(int age) {
        if (age > 0) {
            String ageText = "" + age;
            ageEdit.setText(ageText);
        }
    }

    public void setCommunicator(Communicator communicator) {
        this.communicator = communicator;
    }

    /**
     * @param gender 1，male。2，female
     */
    public void setGender(int gender) {
        // Any value other than 2, including 0 or 1, checks the male button.
        switch (gender) {
            default:
                maleRadio.setChecked(true);
                break;
            case 2:
                femaleRadio.setChecked(true);
                break;
        }
    }

    public void setGender(String gender) {
        // Only the exact string "女" checks the female button; any other non-empty string checks
        // male, and null or empty changes nothing.
        if (!TextUtils.isEmpty(gender)) {

            if (gender.equals("女")) {
                femaleRadio.setChecked(true);
            } else {
                maleRadio.setChecked(true);
            }
        }
    }

    public void setIdEditBoxEditable(boolean editable) {
        idNumberEdit.setEnabled(editable);
    }

    /**
     * Setting the text runs the ID watcher, so a valid number locks gender and age and may start a
     * sign check.
     */
    public void setIdNumber(String idNumber) {
        if (idNumber != null) {
            idNumberEdit.setText(idNumber);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icon's space is kept when hidden.
     */
    public void setIdSigned(boolean signed) {
        int visibility = signed ? VISIBLE : INVISIBLE;
        idSignedIcon.setVisibility(visibility);
    }

    public void setName(String name) {
        if (name != null) {
            nameEdit.setText(name);
        }
    }

    public void setPhone(String phone) {
        if (phone != null) {
            telephoneEdit.setText(phone);
        }
    }

    public void setPhoneEditBoxEditable(boolean editable) {
        telephoneEdit.setEnabled(editable);
    }

    /**
     * Out-of-range positions are ignored; the bound comes from raceAdapter, so
     * setRaceSpinnerAdapter must run first.
     */
    public void setRaceSelected(int position) {
        if ((position >= 0) && (position < raceAdapter.getItems().size())) {
            raceSpinner.setSelection(position);
        }
    }

    /**
     * Stores the adapter as well, because race selection and setRaceSelected read items from it.
     */
    public void setRaceSpinnerAdapter(BaseListAdapter<String> adapter) {
        raceAdapter = adapter;
        raceSpinner.setAdapter(adapter);
    }

    /**
     * Affects only later ID edits; a query already running is not cancelled.
     */
    public void setToCheckIfSigned(boolean tureIsCheckFalseWillNotCheck) {
        checkIdSigned = tureIsCheckFalseWillNotCheck;
    }

    /**
     * Called from the view's listeners and from sign-check results; onQueryEnd can arrive more
     * than once per onQueryStart, or without one, because cancelPendingCheck always sends it.
     */
    public interface Communicator extends BaseCommunicator {
        // callbacks to query idNumber
        void onQueryStart();

        void onQueryEnd();

        void onAgeChanged(String paramString);

        void onCameraClick(View paramView);

        void onCancelClick(View paramView);

        void onGenderChanged(String paramString);

        /**
         * Receives the server data when the ID is not signed, while onIdSignedResult receives it
         * when signed.
         */
        void onIdNotSigned(WhetherIdSignedDataBean paramWhetherIdSignedDataBean);

        void onIdNumberChanged(String paramString);

        void onIdSignedResult(WhetherIdSignedDataBean paramWhetherIdSignedDataBean);

        void onNameChanged(String paramString);

        void onPhoneChanged(String paramString);

        void onQueryFinished();

        void onRaceSelected(int paramInt, String paramString);
    }

}

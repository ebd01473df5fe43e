/*
 * Edits the set of doctors in a signed team. A RecyclerView lists the doctors, and those whose
 * hospital level is above the communicator's minimum get a cancel icon; tapping it asks for
 * confirmation and then sends a cancel-sign request. The add tab opens SearchListActivity for a
 * result, and the host must forward that result to onActivityResult, which puts the returned
 * doctors at the top. setCommunicator must be called before rows are bound or tabs are tapped,
 * because both read from it. All rows share one AlertDialog and one request handle, and release
 * cancels any pending request.
 */
package com.garrolor.widget.changesign;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.app.MyApp;
import com.garrolor.data.address.Action;
import com.garrolor.ui.callback.DialogHost;
import com.garrolor.interfaces.view.ContextProvider;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.model.family.SignedGroupDetail.SignedGroupDoctors;
import com.garrolor.model.family.SignedGroupDetail.SignedGroupDoctors.DoctorEntry;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.doctor.DoctorViewHolder;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.ArrayList;
import java.util.List;

import com.garrolor.request.RequestHandle;

public class ChangeSignDoctorView extends FrameLayout {

  /**
   * Supplies the host's context, navigation and dialog helpers, plus the sign-related values that
   * the cancel request and the search screen need.
   */
  public interface ChangeSignCommunicator extends ContextProvider, NavigatorForResult, DialogHost {
    /**
     * 当前签约医生的id
     */
    String getCurrentDoctorId();

    /**
     * 签约类型
     */
    int getSignType();

    /**
     * 已签约的团队Id
     */
    String getSignId();

    /**
     * 医生级别（只有level大于这个数才能删除）
     */
    int getMinHospitalLevel();

    String getToken();

    /**
     * 已修改。
     */
    void onSignChanged();
  }

  /**
   * Set by setCommunicator; every click handler and onBindViewHolder dereference it.
   */
  private ChangeSignCommunicator communicator;
  private RecyclerView recyclerView;
  private DoctorAdapter adapter;
  private View addTab;
  /**
   * Holds the single tracked cancel request; it is replaced on each confirm and cancelled by
   * release.
   */
  private RequestHandle request;
  private AlertDialog dialog;
  /**
   * Replaced each time a row's cancel icon is tapped, so the shared dialog's confirm button always
   * acts on the doctor tapped last.
   */
  private Action confirmListener;

  public ChangeSignDoctorView(Context context,
                              AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ChangeSignDoctorView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public ChangeSignDoctorView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr,
                              int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    inflate(context, R.layout.view_change_sign_doctor_view, this);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    addTab = findViewById(R.id.addTab);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addItemDecoration(new DividerItemDecoration(context, linearLayoutManager.getOrientation()));
    adapter = new DoctorAdapter();
    recyclerView.setAdapter(adapter);
    addTab.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The values handed to SearchListActivity go through the bean's setters as they stand;
        // request code 1 identifies this screen's result.
        Bundle extras = new Bundle();
        SearchListActivity.ListInitBean activityBean = new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.AddSignDoctorList)
            .setImageUrl(communicator.getCurrentDoctorId())
            .setExtra(collectDoctorIds())
            .setStartIndex(communicator.getSignType())
            .setKeyword(communicator.getSignId())
            .setSortOrder(communicator.getToken());
        extras.putSerializable("init_bean", activityBean);
        communicator.navigateForResult(SearchListActivity.class, extras, 1);
      }
    });
    dialog = new AlertDialog.Builder(context, com.hyphenate.easeui.R.style.MyAlertDialog)
        .setTitle("解除签约")
        .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog,
                              int which) {
            if (confirmListener != null) {
              confirmListener.run();
            }
          }
        })
        .setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog,
                              int which) {

          }
        })
        .create();
  }

  /**
   * Joins the user ids of the removable doctors only, those above the minimum level. For example,
   * with a minimum of 2 and levels 1, 3 and 4, only the ids of the last two are joined.
   */
  private String collectDoctorIds() {
    List<String> result = new ArrayList<String>();
    final List<DoctorEntry> items = adapter.getItems();

    for (DoctorEntry doctor : items) {
      if (doctor.get_hospitalLevel() > communicator.getMinHospitalLevel()) {
        result.add(doctor.get_userId());
      }
    }
    return RequestFactory.join(result);
  }

  /**
   * Cancels whatever request is held so that a new cancel request can take its place.
   */
  private void cancelRequest() {
    RequestFactory.cancelRequest(request);
  }

  public void release() {
    cancelRequest();
  }

  /**
   * Expects a List of DoctorEntry under the data_bean extra. A non-OK result, or a missing intent,
   * extras or list, changes nothing.
   */
  public void onActivityResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && data != null) {
      Bundle extras = data.getExtras();
      if (extras != null) {
        List<DoctorEntry> newDoctors = (List<DoctorEntry>) extras.getSerializable("data_bean");
        if (newDoctors != null) {
          //将获取到的医生添加到适配器里
          while (!newDoctors.isEmpty()) {
            // Taking from the end and inserting at 0 keeps the returned order at the top of the
            // list: for [A, B, C] the inserts go C, then B, then A, leaving A, B, C first. The
            // loop empties the list it was handed.
            adapter.addItem(0, newDoctors.remove(newDoctors.size() - 1), false);
          }
          // refresh runs once, after all inserts are done.
          adapter.refresh();
        }
      }
    }
  }

  public List<DoctorEntry> getData() {
    return adapter.getItems();
  }

  public void setCommunicator(ChangeSignCommunicator communicator) {
    this.communicator = communicator;
  }

  public void setData(SignedGroupDoctors signedGroupDoctors) {
    adapter.addAll(signedGroupDoctors.get_doctorList());
  }

  private class DoctorAdapter extends BaseRecyclerAdapter2<DoctorEntry> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
      return new DoctorViewHolder(parent, DoctorViewHolder.DoctorCheckMode.ShowCancelTab);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
      final DoctorViewHolder viewHolder = (DoctorViewHolder) holder;
      final DoctorEntry doctor = getItem(position);//医生对象
      viewHolder.bind(communicator.getContext(), doctor);

      // Only doctors above the minimum level show the cancel button; for rows at or below it the
      // button is hidden.
      if (doctor.get_hospitalLevel() > communicator.getMinHospitalLevel()) {
        viewHolder.buttonView.setVisibility(View.VISIBLE);
        viewHolder.cancelIcon.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {

            confirmListener = new Action() {
              @Override
              public void run() {
                //取消
                communicator.showLoading(true);
                // Any earlier request is cancelled first, so only the newest one is tracked in
                // request.
                cancelRequest();
                // The doctor is looked up by the holder's current adapter position when confirm is
                // pressed. It is captured as item so that onSuccess removes that same entry even
                // if the list changes in the meantime.
                final DoctorEntry item = getItem(viewHolder.getAdapterPosition());
                request = RequestFactory.getInstance().cancelDoctorSign(item.get_id(), communicator.getSignId(), communicator.getToken(), new ApiCallbacks.EmptyCallbackT() {
                  @Override
                  public void onSuccess() {
                    communicator.showLoading(false);
                    removeItem(item);
                    ViewUtils.log("解除医生签约成功");
                    MyApp.showToast("解除医生签约成功");
                    communicator.onSignChanged();
                  }

                  @Override
                  public void onError(NetworkResponseException error) {
                    // On failure only the loading indicator is cleared; the doctor stays in the
                    // list.
                    communicator.showLoading(false);
                  }
                });
              }
            };
            // The dialog message names the doctor at the row's current position before the dialog
            // is shown.
            DoctorEntry item = getItem(viewHolder.getAdapterPosition());
            dialog.setMessage("确定要解除 " + item.get_name() + " 医生签约吗？");
            dialog.show();
          }
        });
      }
      else {
        viewHolder.buttonView.setVisibility(View.GONE);
      }
    }
  }
}

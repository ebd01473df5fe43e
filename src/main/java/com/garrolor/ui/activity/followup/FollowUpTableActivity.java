/*
 * Hosts a follow-up form whose content is chosen entirely by a presenter. parseArguments reads a
 * FollowUpInitBean from the extras and uses its ShowType to build one of fifteen presenter
 * classes, each given a fresh FollowUpViewImpl and the bean. The activity then asks that presenter
 * for its layout id and title. It calls onInit from checkNetworkAvailable and onBindData from
 * initData, and sends the title bar's submit tap to onSubmit. Presenters reach the activity only
 * through the FollowUpView interface, which FollowUpViewImpl implements by forwarding to the
 * activity's own fields and methods.
 */
package com.garrolor.ui.activity.followup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.easeui.R;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.interfaces.view.ActivityResultHandler;
import com.garrolor.model.item.BaseView;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.followup.manager.chronic.hypertension.HypertensionFollowUpTable;
import com.garrolor.ui.activity.followup.manager.chronic.diabetes.DiabetesFollowUpTable;
import com.garrolor.ui.activity.followup.manager.child.newborn.ChildNewbornFollowUpPage;
import com.garrolor.ui.activity.followup.manager.child.infant.Child1YearBelowFollowUpFormFour;
import com.garrolor.ui.activity.followup.manager.child.infant.Child1YearBelowFollowUpFormOne;
import com.garrolor.ui.activity.followup.manager.child.infant.Child1YearBelowFollowUpFormTwo;
import com.garrolor.ui.activity.followup.manager.child.infant.Child1YearBelowFollowUpFormThree;
import com.garrolor.ui.activity.followup.manager.checklist.ScientificFeedingAManager;
import com.garrolor.ui.activity.followup.manager.checklist.ScientificFeedingBManager;
import com.garrolor.ui.activity.followup.manager.checklist.BalancedDietAManager;
import com.garrolor.ui.activity.followup.manager.checklist.BalancedDietBManager;
import com.garrolor.ui.activity.followup.manager.child.preschool.HearingFollowUpPage;
import com.garrolor.ui.activity.followup.manager.child.preschool.VisionFollowUpPage;
import com.garrolor.ui.activity.followup.manager.child.preschool.VisionOnlyFollowUpPage;
import com.garrolor.ui.activity.followup.manager.child.preschool.VisionFollowUpZeroPageCountPage;

import com.garrolor.request.RequestHandle;

import java.io.Serializable;

/**
 * 随访表
 */
public class FollowUpTableActivity extends TitleBarActivity {

    /**
     * Set only in parseArguments, and every later lifecycle method here dereferences it, so it
     * must be non-null before the layout is requested.
     */
    private FollowUpPresenter presenter;

    /**
     * The bean read from the extras under the key init_bean; each presenter constructor receives
     * this same instance.
     */
    private FollowUpInitBean initBean;

    /**
     * Serializable so it can travel in the extras Bundle under init_bean. showType and title are
     * fixed at construction. The other fields are filled by setters that return this, so a caller
     * can chain them after new. setTip stores its argument in fileNumber.
     */
    public static class FollowUpInitBean implements Serializable {
        private final ShowType showType;
        private final String title;
        private String organization;
        private String department;
        private String referralReason;
        private String idNumber;
        private String fileNumber;

        /**
         * title is what FollowUpBasePresenter writes into its name view, and showType alone
         * decides which presenter parseArguments builds.
         */
        public FollowUpInitBean(ShowType showType, String title) {
            this.showType = showType;
            this.title = title;
        }

        public FollowUpInitBean setReferralReason(String referralReason) {
            this.referralReason = referralReason;
            return this;
        }

        public ShowType getShowType() {
            return this.showType;
        }

        public FollowUpInitBean setOrganization(String organization) {
            this.organization = organization;
            return this;
        }

        public String getTitle() {
            return this.title;
        }

        public FollowUpInitBean setDepartment(String department) {
            this.department = department;
            return this;
        }

        public String getReferralReason() {
            return this.referralReason;
        }

        public String getOrganization() {
            return this.organization;
        }

        public String getDepartment() {
            return this.department;
        }

        /**
         * The argument is stored as idNumber and is what getIdNumber later returns.
         */
        public FollowUpInitBean setNote(String idNumber) {
            this.idNumber = idNumber;
            return this;
        }

        public FollowUpInitBean setTip(String fileNumber) {
            this.fileNumber = fileNumber;
            return this;
        }

        public String getIdNumber() {
            return this.idNumber;
        }
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    protected void parseArguments() {
        // Fails fast with IllegalArgumentException when there are no extras or no bean under
        // init_bean, since every later step needs a presenter. A value of another Serializable
        // type under that key fails the cast with ClassCastException instead.
        if (this.extras == null)
            throw new IllegalArgumentException("initBean==null");
        this.initBean = (FollowUpInitBean) this.extras.getSerializable("init_bean");
        if (this.initBean == null)
            throw new IllegalArgumentException("initBean==null");
        // Maps each ShowType to its presenter, with one case per current constant, so each
        // constant yields exactly one form. Every presenter gets its own FollowUpViewImpl, an
        // inner class that reaches this activity's fields.
        switch (this.initBean.getShowType()) {
            case ChildNewborn:
                //新生儿
                this.presenter = new ChildNewbornFollowUpPage(new FollowUpViewImpl(), this.initBean);
                break;

            case Hypertension:
                //高血压
                this.presenter = new HypertensionFollowUpTable(new FollowUpViewImpl(), this.initBean);
                break;
            case Diabetes:
                //糖尿病
                this.presenter = new DiabetesFollowUpTable(new FollowUpViewImpl(), this.initBean);
                break;
            case ChildFullMonth:
                //1年以下小孩儿第四张表
                this.presenter = new Child1YearBelowFollowUpFormFour(new FollowUpViewImpl(), this.initBean);
                break;

            case Child3Months:
                //1年以下小孩儿第一张表
                this.presenter = new Child1YearBelowFollowUpFormOne(new FollowUpViewImpl(), this.initBean);
                break;

            case Child6Months:
                //1年以下小孩儿第二张表
                this.presenter = new Child1YearBelowFollowUpFormTwo(new FollowUpViewImpl(), this.initBean);
                break;

            case Child8Months:
                //1年以下小孩儿第三张表
                this.presenter = new Child1YearBelowFollowUpFormThree(new FollowUpViewImpl(), this.initBean);
                break;
            case Child12Months:
                this.presenter = new ScientificFeedingAManager(new FollowUpViewImpl(), this.initBean);
                break;
            case Child18Months:
                this.presenter = new ScientificFeedingBManager(new FollowUpViewImpl(), this.initBean);
                break;
            case Child24Months:
                this.presenter = new BalancedDietAManager(new FollowUpViewImpl(), this.initBean);
                break;
            case Child30Months:
                this.presenter = new BalancedDietBManager(new FollowUpViewImpl(), this.initBean);
                break;

            case Child3Years:
                this.presenter = new HearingFollowUpPage(new FollowUpViewImpl(), this.initBean);
                break;
            case Child4Years:
                this.presenter = new VisionFollowUpPage(new FollowUpViewImpl(), this.initBean);

                break;

            case Child5Years:
                this.presenter = new VisionOnlyFollowUpPage(new FollowUpViewImpl(), this.initBean);
                break;
            case Child6Years:
                this.presenter = new VisionFollowUpZeroPageCountPage(new FollowUpViewImpl(), this.initBean);

                break;

            // Reached only by a ShowType constant that has no case above. With the current
            // constants none does, so a new constant needs a case here or opening the screen
            // throws.
            default:
                throw new IllegalArgumentException("initBean.showType==null");
        }
    }

    /**
     * Each presenter supplies its own layout. This needs presenter already set, so parseArguments
     * must have run first or this throws NullPointerException.
     */
    @Override
    protected int getContentLayoutId() {
        return this.presenter.getLayoutId();
    }

    @Override
    protected void initTitleBar() {
        // The title text comes from the presenter, not from the bean. The back label uses the
        // imported R class, while submit names the other R class in full because both resource
        // classes share the simple name R.
        this.titleBar.setTitle(this.presenter.getTitleText());
        this.titleBar.setLeftButtonText(R.string.back);
        this.titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.titleBar.setRightTextViewText(com.zhisong.suixishenghuo.R.string.submit);
        this.titleBar.setOnRightTextViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tap is only forwarded. FollowUpBasePresenter ignores it while no record has
                // loaded and otherwise opens its archive dialog.
                presenter.onSubmit();
            }

        });
    }

    @Override
    protected void checkNetworkAvailable() {
        // onInit looks up the views, and onBindData in initData attaches listeners to those same
        // views, so this must run first; otherwise bindListeners would dereference null view
        // fields.
        this.presenter.onInit();
    }

    @Override
    protected void initData() {
        // Binding ends by starting the presenter's load request, whose result later fills the
        // form.
        this.presenter.onBindData();
    }

    /**
     * Selects the form type. Each constant supplies a display label through toString, which
     * FollowUpBasePresenter logs when a table opens, and an age in months. Hypertension, Diabetes
     * and ChildNewborn return 0, and the year-based types count whole years, so Child4Years gives
     * 4 × 12 = 48. Because toString is overridden, the label differs from name(), and valueOf
     * still expects the constant identifier such as Child4Years.
     */
    public enum ShowType {
        Hypertension {
            @Override
            public int getAgeMonths() {
                return 0;
            }

            @Override
            public String toString() {
                return "高血压";
            }
        },
        Diabetes {
            @Override
            public int getAgeMonths() {
                return 0;
            }

            @Override
            public String toString() {
                return "糖尿病";
            }
        },
        ChildNewborn {
            @Override
            public int getAgeMonths() {
                return 0;
            }

            @Override
            public String toString() {
                return "新生儿";
            }
        },
        ChildFullMonth {
            @Override
            public int getAgeMonths() {
                return 1;
            }

            @Override
            public String toString() {
                return "满月";
            }
        },

        Child3Months {
            @Override
            public int getAgeMonths() {
                return 3;
            }

            @Override
            public String toString() {
                return "3月龄";
            }
        },

        Child6Months {
            @Override
            public int getAgeMonths() {
                return 6;
            }

            @Override
            public String toString() {
                return "6月龄";
            }
        },

        Child8Months {
            @Override
            public int getAgeMonths() {
                return 8;
            }

            @Override
            public String toString() {
                return "8月龄";
            }
        },

        Child12Months {
            @Override
            public int getAgeMonths() {
                return 12;
            }

            @Override
            public String toString() {
                return "12月龄";
            }
        },

        Child18Months {
            @Override
            public int getAgeMonths() {
                return 18;
            }

            @Override
            public String toString() {
                return "18月龄";
            }
        },

        Child24Months {
            @Override
            public int getAgeMonths() {
                return 24;
            }

            @Override
            public String toString() {
                return "24月龄";
            }
        },

        Child30Months {
            @Override
            public int getAgeMonths() {
                return 30;
            }

            @Override
            public String toString() {
                return "30月龄";
            }
        },

        Child3Years {
            @Override
            public int getAgeMonths() {
                return 36;
            }

            @Override
            public String toString() {
                return "3岁";
            }
        },

        Child4Years {
            @Override
            public int getAgeMonths() {
                return 48;
            }

            @Override
            public String toString() {
                return "4岁";
            }
        },

        Child5Years {
            @Override
            public int getAgeMonths() {
                return 60;
            }

            @Override
            public String toString() {
                return "5岁";
            }
        },

        Child6Years {
            @Override
            public int getAgeMonths() {
                return 72;
            }

            @Override
            public String toString() {
                return "6岁";
            }
        };

        /**
         * Abstract, so every constant must state its age; a constant without its own body will not
         * compile.
         */
        public abstract int getAgeMonths();

        /**
         * Redeclared abstract so each constant must also supply its own label instead of
         * inheriting the constant name from Enum.
         */
        @Override
        public abstract String toString();
    }

    /**
     * The only surface presenters use to reach the screen: view lookup, closing, context and the
     * submit button's enabled state. It also carries the result, request, loading and soft-input
     * members of the three extended interfaces, as FollowUpViewImpl implements them.
     */
    public interface FollowUpView extends ActivityResultHandler, BaseCommunicator, BaseView {
        <T extends View> T findView(int id);

        void finishActivity();

        Context getContext();

        void setRightButtonEnabled(boolean enabled);
    }

    /**
     * Contract the activity drives: getLayoutId and getTitleText while building the screen, onInit
     * then onBindData for setup, and onSubmit on each submit tap.
     */
    public interface FollowUpPresenter {
        int getLayoutId();

        String getTitleText();

        void onInit();

        void onBindData();

        void onSubmit();
    }

    /**
     * Forwards each call to the outer activity's activity field and title bar, so presenters never
     * hold the activity type directly. Every instance acts on the same outer activity.
     */
    private class FollowUpViewImpl implements FollowUpView {

        @Override
        public <T extends View> T findView(int id) {
            return activity.findView(id);
        }

        @Override
        public void finishActivity() {
            activity.finish();
        }

        /**
         * The request type and result bundle are passed unchanged to finishWithResult.
         */
        @Override
        public void handleResult(int requestType, Bundle result) {
            activity.finishWithResult(requestType, result);
        }

        /**
         * Stores the handle on the activity's request field. FollowUpBasePresenter replaces it
         * both for the initial load in setupUi and for each save in afterSave.
         */
        @Override
        public void setRequest(RequestHandle requestHandle) {
            activity.request = requestHandle;
        }

        @Override
        public void showLoading(boolean flag) {
            activity.showLoading(flag);
        }

        @Override
        public boolean hideSoftInput(View view) {
            return activity.hideSoftInput(view);
        }

        @Override
        public Context getContext() {
            return FollowUpTableActivity.this.activity;
        }

        /**
         * FollowUpBasePresenter passes its editable flag here, which is false once the loaded
         * record is completed.
         */
        @Override
        public void setRightButtonEnabled(boolean flag) {
            FollowUpTableActivity.this.titleBar.setRightEnabled(flag);
        }

        /**
         * Delegated to the activity. FollowUpBasePresenter calls this just before it stores a new
         * save request.
         */
        @Override
        public void cancelRequest() {
            activity.cancelRequest();
        }
    }
}

package com.garrolor.app.manager;

import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.ui.activity.main.AppMain;

import java.util.Stack;

/**
 * Activity栈，用于管理Activity状态的单例
 */

public class ActivityStack {

    /**
     * 单例实例
     */
    private static ActivityStack instance;

    /**
     * 保存Activity的栈对象
     */
    private Stack<BaseActivity> activityStack;

    /**
     * Held for the whole process; entries leave only through removeActivity(), finishing an activity does
     * not drop it here.
     */
    private ActivityStack() {
        activityStack = new Stack<>();
    }

    /**
     * 获取单例实例
     *
     * @return 单例
     */
    public static ActivityStack getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 销毁目标Activity
     *
     * @param activity 目标Activity
     */
    private void finishActivity(BaseActivity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 获取目标Activity的类名
     *
     * @param activity 目标Activity
     * @return 类名
     */
    private String getActivityName(BaseActivity activity) {
        if (activity == null) {
            return null;
        }
        // The simple name drops the package, so two activity classes with the same simple name
        // count as the same activity.
        return activity.getClass().getSimpleName();
    }

    /**
     * 通过目标Activity的类名来获取其实例
     *
     * @param clazz 目标Activity类
     * @return 目标Activity实例
     */
    public BaseActivity getActivity(Class<? extends BaseActivity> clazz) {
        if (clazz == null || activityStack.empty()) {
            return null;
        }
        // Matches by simple name, not by class identity.
        String targetName = clazz.getSimpleName();
        // Iteration runs from the bottom, so when several instances match, the earliest pushed one
        // is returned.
        for (BaseActivity activity : activityStack) {
            if (targetName.equals(getActivityName(activity))) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 将目标Activity加入栈
     *
     * @param activity 目标Activity
     */
    public void addActivity(BaseActivity activity) {
        // Duplicates are allowed; the same activity pushed twice takes two slots.
        activityStack.add(activity);
    }

    /**
     * 取出栈顶Activity
     *
     * @return 栈顶Activity
     */
    public BaseActivity getCurrentActivity() {
        // The top is the most recently pushed element; an empty stack gives null instead of
        // throwing.
        return activityStack.empty() ? null : activityStack.lastElement();
    }

    /**
     * 将目标Activity移除
     *
     * @param activity 目标Activity
     */
    public void removeActivity(BaseActivity activity) {
        // Drops only the first equal entry; an activity not in the stack is ignored.
        activityStack.remove(activity);
    }

    /**
     * 销毁所有Activity
     */
    public void finishAll() {
        // finish() only requests destruction; entries stay until removeActivity() is called for each.
        for (BaseActivity activity : activityStack) {
            finishActivity(activity);
        }
    }

    /**
     * 销毁除主界面（AppMain）以外的所有Activity
     */
    public void finishAllExceptMain() {
        String targetName = AppMain.class.getSimpleName();
        for (BaseActivity activity : activityStack) {
            // Compared by simple name, so every AppMain instance in the stack is kept.
            if (!getActivityName(activity).equals(targetName)) {
                finishActivity(activity);
            }
        }
    }

}

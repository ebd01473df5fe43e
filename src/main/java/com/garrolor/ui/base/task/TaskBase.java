/*
 * Base for loading fragments whose content can be reloaded through refresh.
 */
package com.garrolor.ui.base.task;

import com.garrolor.ui.base.BaseLoadingFragment;

public abstract class TaskBase extends BaseLoadingFragment {
	public abstract void refresh();
}

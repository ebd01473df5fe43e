/*
 * Empty abstract base that gives treatment fragments a shared BaseLoadingFragment type.
 */
package com.garrolor.ui.treatment.base;

import com.garrolor.ui.base.BaseLoadingFragment;

public abstract class BaseTreatmentFragment extends BaseLoadingFragment {
}

/*
 * Connects the promo screen's start button and image view to the same activity handler,
 * onStartBtnClick. Each view is looked up as required in the given source, so a layout missing
 * either id fails during bind.
 */
package pro.talriro.dota2.ui.activity.promo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pro.talriro.dota2.R;

public class IncomePromoActivity$$ViewBinder<T extends pro.talriro.dota2.ui.activity.promo.IncomePromoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_btn, "method 'onStartBtnClick'");
    // A debouncing listener drops rapid repeat clicks, so a double tap on either view does not run
    // the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onStartBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.image_iv, "method 'onStartBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onStartBtnClick();
        }
      });
  }

  /**
   * Nothing to clear, because bind stores no view references on the target, only click listeners.
   */
  @Override public void unbind(T target) {
  }
}

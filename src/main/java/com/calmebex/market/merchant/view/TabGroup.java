package com.calmebex.market.merchant.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * LinearLayout whose TabView children act as one choice: at most one is checked, and checkedId
 * holds its id or NO_ID.
 */
public class TabGroup extends LinearLayout {

	private int checkedId = View.NO_ID;
	/**
	 * Unchecking the old tab calls back into CheckedWidgetListener. This flag makes that nested
	 * call skip, so it does not overwrite checkedId.
	 */
	private boolean ignoreCallback = false;
	private TabGroupCheckedListener checkedChangeListener;
	/** <p> Notified by a child {@link TabView} when its checked state changes. */
	private TabView.TabCheckedListener checkedWidgetListener;
	private ChildChangeRelay hierarchyRelay;
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	public interface TabGroupCheckedListener {

		void onCheckedChanged(TabGroup group, int checkedId);
	}

	public TabGroup(Context context) {
		this(context, null);
	}

	public TabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	private void initListeners() {
		checkedWidgetListener = new CheckedWidgetListener();
		hierarchyRelay = new ChildChangeRelay();
		// Calls super because this class's override only stores a delegate. The relay must be the
		// real listener so added tabs get checkedWidgetListener.
		super.setOnHierarchyChangeListener(hierarchyRelay);// 这边要明确置顶listener
	}

	/** <p> DIRECT CALLER: child {@link TabView} </p>
	 *
	 * <p> Unchecks the previously checked tab and records the newly checked one. */
	private class CheckedWidgetListener implements TabView.TabCheckedListener {

		@Override public void onChecked(TabView buttonView, boolean isChecked) {
			// A check outside the guard makes this tab the recorded one. An uncheck of the recorded
			// tab clears checkedId.
			if (!ignoreCallback) {
				if (!isChecked) {
					if (buttonView.getId() == checkedId) {
						setCheckedId(View.NO_ID);
					}
					return;
				}
				ignoreCallback = true;
				if (checkedId != View.NO_ID) {
					setTabChecked(checkedId, false);
				}
				ignoreCallback = false;
				setCheckedId(buttonView.getId());
			}
		}
	}

	/** <p> Assigns {@link CheckedWidgetListener} to added {@link TabView} children and relays the
	 * events to a user {@link android.view.ViewGroup.OnHierarchyChangeListener}. */
	private class ChildChangeRelay implements OnHierarchyChangeListener {

		private OnHierarchyChangeListener delegate;

		@Override public void onChildViewAdded(View parent, View child) {
			// Only direct TabView children are wired to the group's listener. Other views are just
			// passed on to the delegate.
			if (parent == TabGroup.this && child instanceof TabView) {
				// The group tracks the checked tab by id, so an id-less tab needs one.
				if (child.getId() == View.NO_ID) {
					if (Build.VERSION.SDK_INT >= 17) {
						child.setId(View.generateViewId());
					} else {
						int id;
						int newValue;
						do {
							id = sNextGeneratedId.get();
							newValue = id + 1;
							if (newValue > 0x00FFFFFF) {
								newValue = 1; // Roll over to 1, not 0.
							}
						} while (!sNextGeneratedId.compareAndSet(id, newValue));
						child.setId(id);
					}

				}
				((TabView) child).setOnCheckedChangeWidgetListener(checkedWidgetListener);
			}
			if (delegate != null) {
				delegate.onChildViewAdded(parent, child);
			}
		}

		@Override public void onChildViewRemoved(View parent, View child) {
			// A removed tab loses the group listener, so its later changes no longer touch
			// checkedId.
			if (parent == TabGroup.this && child instanceof TabView) {
				((TabView) child).setOnCheckedChangeWidgetListener(null);
			}
			if (delegate != null) {
				delegate.onChildViewRemoved(parent, child);
			}
		}
	}

	@Override public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
		// the user listener is delegated to our child change relay
		hierarchyRelay.delegate = listener;
	}

	/**
	 * A tab checked in XML was recorded by addView during inflation. setChecked does nothing if it
	 * is already checked, but setCheckedId still reports it.
	 */
	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		// re-apply the checked state found while the children were added
		if (checkedId != View.NO_ID) {
			ignoreCallback = true;
			setTabChecked(checkedId, true);
			ignoreCallback = false;
			setCheckedId(checkedId);
		}
	}

	/**
	 * Runs after super.addView, so the child's id is read after the relay gives an id-less tab
	 * one.
	 */
	@Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (child instanceof TabView) {
			final TabView tabChild = (TabView) child;
			if (tabChild.isChecked()) {
				ignoreCallback = true;
				if (checkedId != View.NO_ID) {
					setTabChecked(checkedId, false);
				}
				ignoreCallback = false;
				setCheckedId(tabChild.getId());
			}
		}
	}

	private void setCheckedId(int id) {
		checkedId = id;
		if (checkedChangeListener != null) {
			checkedChangeListener.onCheckedChanged(this, checkedId);
		}
	}

	private void setTabChecked(int viewId, boolean checked) {
		// Searches all descendants and uses the first view with this id.
		View tab = findViewById(viewId);
		if (tab != null && tab instanceof TabView) {
			((TabView) tab).setChecked(checked);
		}
	}

	public int getCheckedTabViewId() {
		return checkedId;
	}

	public void setOnCheckedChangeListener(TabGroupCheckedListener listener) {
		this.checkedChangeListener = listener;
	}

	@Override public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(TabGroup.class.getName());
	}

	@Override public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(TabGroup.class.getName());
	}
}

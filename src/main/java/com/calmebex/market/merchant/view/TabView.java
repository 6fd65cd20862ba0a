/*
 * A checkable tab item inflated from tab_item_view, showing an icon, a label, a message count
 * badge and a status icon. A click on it calls setChecked(true), which swaps the icon and label
 * color and then notifies the caller's listener and the one TabGroup installs; TabGroup uses that
 * second one to uncheck the previously checked tab. The badge and status icon share display rules:
 * a positive count hides the status icon, and the status icon shows only when offline with a zero
 * count.
 */
package com.calmebex.market.merchant.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.FNMerchant.R;
import com.calmebex.market.merchant.socket.MoumouStatus;

/**
 * 自定义的tab
 */
public class TabView extends LinearLayout implements Checkable {

	private Context context;

	/**
	 * Starts false, so the first setChecked(true) always counts as a change.
	 */
	private boolean checked;
	private ImageView iconView;
	private TextView textView;
	private TextView msgCountView;
	private ImageView moumouStateView;
	/**
	 * Plain colors kept for setChecked, which applies one of them directly.
	 */
	private int uncheckedTextColor, checkedTextColor;

	private Drawable uncheckedDrawable, checkedDrawable;
	private int msgCount = 0;

	/**
	 * Two slots so the caller and TabGroup can both listen; setChecked calls the caller's listener
	 * first.
	 */
	private TabCheckedListener checkedListener;
	private TabCheckedListener widgetListener;

	public interface TabCheckedListener {

		void onChecked(TabView view, boolean isChecked);
	}

	public TabView(Context context) {
		this(context, null);
	}

	public TabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout() {
		View view = LayoutInflater.from(context).inflate(R.layout.tab_item_view, this);
		bindViews(view);
	}

	private void bindViews(View parentView) {
		if (parentView != null) {
			iconView = (ImageView) parentView.findViewById(R.id.imageview);
			textView = (TextView) parentView.findViewById(R.id.textview);
			msgCountView = (TextView) parentView.findViewById(R.id.msg_count_tv);
			moumouStateView = (ImageView) parentView.findViewById(R.id.moumou_state);
			if (textView != null) {
				// Unchecked uses color_666666; pressed, focused and checked all use the app
				// primary color.
				setTextColors(ContextCompat.getColor(context, R.color.color_666666),
						ContextCompat.getColor(context, R.color.app_color_primary),
						ContextCompat.getColor(context, R.color.app_color_primary),
						ContextCompat.getColor(context, R.color.app_color_primary));
				textView.setSingleLine();
				textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 当文字过长时,该TextView获焦点后会以跑马灯形式展示
			}
			// inflate with a root returns that root, so this listener sits on the TabView itself;
			// a click only ever checks the tab, never unchecks it.
			parentView.setOnClickListener(new TabViewClickListener(this));
		}
	}

	/**
	 * Pressed and focus colors go only into the color list and are not stored.
	 */
	private void setTextColors(int uncheckedTextColor, int pressedTextColor, int focuseTextColor,
	                           int checkedTextColor) {
		this.uncheckedTextColor = uncheckedTextColor;
		this.checkedTextColor = checkedTextColor;
		textView.setTextColor(createTextColorList(uncheckedTextColor, pressedTextColor, focuseTextColor,
				checkedTextColor));
	}

	private ColorStateList createTextColorList(int uncheckedColor, int pressedColor, int focusColor, int checkedColor) {
		// ColorStateList takes the first state set that matches, so the order sets priority:
		// pressed, then checked, then focused, with the empty set as fallback. A pressed and
		// checked tab shows pressedColor.
		int[] colors = new int[]{pressedColor, checkedColor, focusColor, uncheckedColor};
		int[][] states = new int[4][];
		states[0] = new int[]{
				android.R.attr.state_pressed
		};
		states[1] = new int[]{
				android.R.attr.state_checked
		};
		states[2] = new int[]{
				android.R.attr.state_focused
		};
		states[3] = new int[]{};
		return new ColorStateList(states, colors);
	}

	public void setText(int resId) {
		if (textView != null) {
			textView.setText(resId);
		}
	}

	public void setText(String text) {
		if (textView != null) {
			textView.setText(text);
		}
	}

	/**
	 * Example: 0 or less hides the badge, 5 shows "5", and 99 or 150 shows "99+". Hiding the badge
	 * leaves the status icon hidden until setMoumouStatus is called again. msgCountView and
	 * moumouStateView are used without null checks, so the layout must contain both.
	 */
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
		if (this.msgCount > 0) {
			msgCountView.setVisibility(VISIBLE);
			msgCountView.setText((this.msgCount >= 99) ? "99+" : "" + this.msgCount);
			moumouStateView.setVisibility(GONE);
		} else {
			msgCountView.setVisibility(GONE);

		}
	}

	public void setMoumouStatus(MoumouStatus.Status status) {
		// Reads the stored count, so call setMsgCount first when both change; any status other
		// than Offline hides the icon.
		if (status == MoumouStatus.Status.Offline && getMsgCount() == 0) {
			moumouStateView.setVisibility(VISIBLE);
			msgCountView.setVisibility(GONE);
		} else {
			moumouStateView.setVisibility(GONE);
		}
	}

	public int getMsgCount() {
		return msgCount;
	}

	/**
	 * Both drawables are kept for setChecked; the icon gets a state list built from them now.
	 */
	public void setImageDrawable(Drawable uncheckedDrawable, Drawable checkedDrawable) {
		this.uncheckedDrawable = uncheckedDrawable;
		this.checkedDrawable = checkedDrawable;
		if (iconView != null) {
			iconView.setImageDrawable(createStateDrawable(uncheckedDrawable, checkedDrawable));
		}
	}

	private StateListDrawable createStateDrawable(Drawable uncheckedDrawable, Drawable checkedDrawable) {
		// StateListDrawable picks the first matching entry, so checked or pressed shows
		// checkedDrawable and anything else shows uncheckedDrawable.
		StateListDrawable drawable = new StateListDrawable();
		// Create a checked state and a normal state for the image resource
		drawable.addState(new int[]{
				android.R.attr.state_checked
		}, checkedDrawable);
		drawable.addState(new int[]{
				android.R.attr.state_pressed
		}, checkedDrawable);
		drawable.addState(new int[]{}, uncheckedDrawable);
		float scale = 1.0f;
		// With scale 1.0 the bounds equal the list's intrinsic size.
		drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale),
				(int) (drawable.getIntrinsicHeight() * scale));
		return drawable;
	}

	@Override public void setChecked(boolean checked) {
		// A call with the current value returns early, so listeners hear only real changes.
		if (this.checked != checked) {
			this.checked = checked;
			if (this.checked) {
				// These replace the state list drawable and color list with single values, so from
				// the first change on, the icon and label follow only the checked flag, not
				// pressed or focused.
				iconView.setImageDrawable(checkedDrawable);
				textView.setTextColor(checkedTextColor);
			} else {
				iconView.setImageDrawable(uncheckedDrawable);
				textView.setTextColor(uncheckedTextColor);
			}
			if (this.checkedListener != null) {
				this.checkedListener.onChecked(this, checked);
			}
			if (this.widgetListener != null) {
				this.widgetListener.onChecked(this, checked);
			}
		}
	}

	@Override public boolean isChecked() {
		return checked;
	}

	/**
	 * Goes through setChecked, so both listeners fire as for any other change.
	 */
	@Override public void toggle() {
		setChecked(!checked);
	}

	@Override public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(TabView.class.getName());
		// Reports the checked flag so accessibility services can announce the state.
		event.setChecked(checked);
	}

	@Override public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(TabView.class.getName());
		info.setCheckable(true);
		info.setChecked(checked);
	}

	/** <p> This is used by {@link TabGroup}. */
	void setOnCheckedChangeWidgetListener(TabCheckedListener listener) {
		// TabGroup sets this when the tab is added to it and clears it with null on removal.
		widgetListener = listener;
	}

	/** <p> This is used by the user. */
	public void setOnCheckedChangeListener(TabCheckedListener listener) {
		checkedListener = listener;
	}
}

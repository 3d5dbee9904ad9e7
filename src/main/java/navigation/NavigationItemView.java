/*
 * Renders one bottom navigation item: an inflated layout with an icon, a dot indicator and two
 * labels, label and largeLabel. bind copies a NavItemData into the view in a fixed order.
 * setChecked shows, hides and scales the labels according to labelVisibilityMode, then calls
 * setSelected, which tints the labels, icon and indicator with the theme's primary or unselected
 * color. Child views are looked up through findCachedView, which memoizes findViewById results in
 * viewCache.
 */
package navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.PointerIcon;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelnelio.scm.application.widget.CircleView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.core.view.ViewCompat;
import kotlin.UninitializedPropertyAccessException;
import app.util.AppTheme;
import app.util.UiUtilsKt;

public final class NavigationItemView extends FrameLayout {

	// Views already looked up by id
	public Map<Integer, View> viewCache;

	public NavItemData itemData;
	/**
	 * Modes as handled in setChecked: -1 and 1 show largeLabel when checked and label otherwise, 0
	 * shows only largeLabel and only when checked, 2 hides both, and any other value leaves the
	 * labels as they are.
	 */
	public int labelVisibilityMode = 1;
	public CircleView indicatorView;
	/**
	 * Factor that scales label up to largeLabel's size, with the inverse below; with text sizes of
	 * 14 and 12 pixels they come to about 1.167 and 0.857.
	 */
	public float smallLabelScale;
	public float largeLabelScale;
	public AppCompatImageView iconView;

	public NavigationItemView(Context context) {
		super(context, null, 0);

		// The cache must exist before the constructor's label lookups below, which go through
		// findCachedView.
		viewCache = new LinkedHashMap<>();


		// Inflating with attach set to true puts the children inside this view, so findViewById
		// can reach them.
		LayoutInflater.from(context).inflate(R.layout.navigation_item_view, this, true);

		this.indicatorView = findViewById(R.id.indicator);
		this.iconView = findViewById(R.id.icon);


		TextView badgeView = findViewById(R.id.badgeView);


		setClickable(true);
		setFocusable(true);
		UiUtilsKt.dpToPx(1, context);
		UiUtilsKt.applyClickFeedback(this);
		setFocusable(true);
		// Both labels must be in the inflated layout, because the casts and getTextSize calls
		// assume they were found.
		this.smallLabelScale = 1.0F * ((SCMTextView) findCachedView(R.id.largeLabel)).getTextSize() / ((SCMTextView) findCachedView(R.id.label)).getTextSize();
		this.largeLabelScale = 1.0F * ((SCMTextView) findCachedView(R.id.label)).getTextSize() / ((SCMTextView) findCachedView(R.id.largeLabel)).getTextSize();

	}

	private void setIndicator(boolean show) {
		if (show) {
			// Color.parseColor throws IllegalArgumentException if the theme's primary color string
			// can't be parsed.
			int color = Color.parseColor(AppTheme.INSTANCE.getPrimaryColor());

			if (indicatorView != null) {
				UiUtilsKt.show(indicatorView);
			}

			if (indicatorView != null) {
				indicatorView.setColor(color);
			}
		} else {
			if (indicatorView != null) {
				UiUtilsKt.hide(indicatorView);
			}
		}
	}

	/**
	 * setChecked runs before setIndicator because setSelected(true) hides the indicator; calling
	 * setIndicator last lets the item's showIndicator decide the final state.
	 */
	public void bind(NavItemData item) {
		this.itemData = item;
		setCheckable(item.checkable);
		setEnabled(item.enabled);
		setChecked(item.checked);
		setIcon(item.icon);
		setTitle(item.label);
		setIndicator(item.showIndicator);
	}

	public final void setViewScaleAndVisibility(View view, float scaleX, float scaleY, int visibility) {
		if (view != null) {
			view.setScaleX(scaleX);
		}
		if (view != null) {
			view.setScaleY(scaleY);
		}
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * Throws when read before bind has set itemData.
	 */
	public NavItemData getNavItemData() {
		NavItemData navItemData = this.itemData;
		if (navItemData != null) return navItemData;
		throw new UninitializedPropertyAccessException("itemData");
	}

	public void setCheckable(boolean checkable) {
		refreshDrawableState();
	}

	/**
	 * Set the checked state of this item.
	 *
	 * @param checked The checked state of this item
	 */
	public void setChecked(boolean checked) {
		((SCMTextView) findCachedView(R.id.largeLabel)).setPivotX(((SCMTextView) findCachedView(R.id.largeLabel)).getWidth() / 2);
		((SCMTextView) findCachedView(R.id.largeLabel)).setPivotY(((SCMTextView) findCachedView(R.id.largeLabel)).getBaseline());
		((SCMTextView) findCachedView(R.id.label)).setPivotX(((SCMTextView) findCachedView(R.id.label)).getWidth() / 2);
		((SCMTextView) findCachedView(R.id.label)).setPivotY(((SCMTextView) findCachedView(R.id.label)).getBaseline());

		int labelVisibilityMode = this.labelVisibilityMode;

		if (labelVisibilityMode != -1) {
			if (labelVisibilityMode != 0) {
				if (labelVisibilityMode != 1) {
					if (labelVisibilityMode == 2) {
						((SCMTextView) findCachedView(R.id.largeLabel)).setVisibility(View.GONE);
						((SCMTextView) findCachedView(R.id.label)).setVisibility(View.GONE);
					}
				} else if (checked) {
					// The hidden small label is scaled to the large label's size, so both labels
					// match in scale whichever one is visible.
					setViewScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), 1.0f, 1.0f, View.VISIBLE);

                    setViewScaleAndVisibility((SCMTextView) findCachedView(R.id.label), smallLabelScale, smallLabelScale, View.INVISIBLE);


                } else {

					setViewScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), largeLabelScale, largeLabelScale, View.INVISIBLE);
					setViewScaleAndVisibility((SCMTextView) findCachedView(R.id.label), 1.0f, 1.0f, View.VISIBLE);
				}
			} else {
				if (checked) {

					setViewScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), 1.0f, 1.0f, View.VISIBLE);
				} else {

					// In mode 0, an unchecked item shrinks its large label to half size and hides
					// it, and the small label stays hidden in both cases.
					setViewScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), 0.5f, 0.5f, View.INVISIBLE);
				}

				((SCMTextView) findCachedView(R.id.label)).setVisibility(View.INVISIBLE);
			}
		} else {
			if (checked) {

				setViewScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), 1.0f, 1.0f, View.VISIBLE);
				setViewScaleAndVisibility((SCMTextView) findCachedView(R.id.label), smallLabelScale, smallLabelScale, View.INVISIBLE);

			} else {

				setViewScaleAndVisibility((SCMTextView) findCachedView(R.id.largeLabel), largeLabelScale, largeLabelScale, View.INVISIBLE);
				setViewScaleAndVisibility((SCMTextView) findCachedView(R.id.label), 1.0f, 1.0f, View.VISIBLE);

			}
		}
		// Drawable state is refreshed after the labels change, and setSelected then applies the
		// selected or unselected colors.
		refreshDrawableState();

		setSelected(checked);
	}



	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		SCMTextView label =((SCMTextView) findCachedView(R.id.label));
		if(label!=null)label.setEnabled(enabled);

		ImageView imageView = iconView;
		if (imageView != null) {
			imageView.setEnabled(enabled);
		}

		// A disabled item is dimmed to 70 percent opacity rather than hidden.
		setAlpha(enabled ? 1.0f : 0.7f);

		if (enabled) {
			// 1002 is PointerIcon.TYPE_HAND, shown over enabled items; disabled items fall back to
			// the default pointer.
			setPointerIcon(PointerIcon.getSystemIcon(getContext(), 1002));
		} else {
			ViewCompat.setPointerIcon(this, null);
		}
	}

	/**
	 * Set the icon of this item. A null icon leaves the current one in place.
	 */
	public void setIcon(Drawable icon) {

		if (icon != null) {
			AppCompatImageView imageView = iconView;
			if (imageView != null) {
				imageView.setImageDrawable(icon);
			}
		}
	}

	/**
	 * Changes the selected state of this view and tints the labels, icon and
	 * indicator with the selected or unselected color.
	 *
	 * @param selected true if the view must be selected, false otherwise
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);

		TextView labelTextView = (SCMTextView) findCachedView(R.id.label);
		if (labelTextView != null) {
			labelTextView.setSelected(selected);
		}

		ImageView iconImageView = iconView;
		if (iconImageView != null) {
			iconImageView.setSelected(selected);
		}

		// Selecting an item always hides its indicator dot, while deselecting leaves the dot's
		// visibility as it was.
		if (selected) {
			View indicator = indicatorView;
			if (indicator != null) {
				indicator.setVisibility(View.INVISIBLE);
			}
		}

		if (selected) {
			// Selected items share the primary color across both labels, the indicator and the
			// icon.
			int selectedColor = Color.parseColor(AppTheme.INSTANCE.getPrimaryColor());
			TextView scmTextView = (SCMTextView) findCachedView(R.id.label);
			if (scmTextView != null) {
				scmTextView.setTextColor(selectedColor);
			}
			TextView largeLabelScmTextView = (SCMTextView) findCachedView(R.id.largeLabel);
			if (largeLabelScmTextView != null) {
				largeLabelScmTextView.setTextColor(selectedColor);
			}
			CircleView circleView = indicatorView;
			if (circleView != null) {
				circleView.setColor(selectedColor);
			}

			ImageView imageView = iconView;
			if (imageView != null) {
				// SRC_IN keeps the icon's shape and replaces all of its colors with the given one.
				imageView.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
			}
		} else {
			Context context = getContext();
			TypedValue typedValue = new TypedValue();
			// The unselected color comes from the tabUnSelectedColor theme attribute and falls
			// back to white when it is missing or not a color; the indicator's color is left
			// unchanged here.
			context.getTheme().resolveAttribute(R.attr.tabUnSelectedColor, typedValue, true);
			int unselectedColor = 0;
			if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
				unselectedColor = typedValue.data;
			} else {
				unselectedColor = Color.WHITE;
			}
			TextView scmTextView = (SCMTextView) findCachedView(R.id.label);
			if (scmTextView != null) {
				scmTextView.setTextColor(unselectedColor);
			}
			TextView largeLabelScmTextView = (SCMTextView) findCachedView(R.id.largeLabel);
			if (largeLabelScmTextView != null) {
				largeLabelScmTextView.setTextColor(unselectedColor);
			}
			ImageView imageView = iconView;
			if (imageView != null) {
				imageView.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN);
			}
		}
	}

	public final void setIconTintList(ColorStateList tint) {

	}

	/**
	 * Only the small label takes the color list, and a null list is ignored; setSelected later
	 * overwrites it with a single color.
	 */
	public final void setTextColor(ColorStateList color) {
		if (color != null) {
			TextView labelTextView = (SCMTextView) findCachedView(R.id.label);
			if (labelTextView != null) {
				labelTextView.setTextColor(color);
			}
		}
	}

	/**
	 * Sets the title for this item on both labels and as content description.
	 *
	 * @param title Text to display as this item's title
	 */
	public void setTitle(CharSequence title) {
		TextView labelTextView = (SCMTextView) findCachedView(R.id.label);
		if (labelTextView != null) {
			labelTextView.setText(title);
		}
		TextView largeLabel = (SCMTextView) findCachedView(R.id.largeLabel);
		if (largeLabel != null) {
			largeLabel.setText(title);
		}
		// The title also becomes the content description read by accessibility services.
		setContentDescription(title);
	}

	/**
	 * Misses are not stored, so an id absent from the layout is searched again on each call and
	 * returns null.
	 */
	public View findCachedView(int viewId) {
		Map<Integer, View> cache = viewCache;
		View view = cache.get(viewId);
		if (view == null) {
			view = findViewById(viewId);
			if (view != null) {
				cache.put(viewId, view);
			} else {
				view = null;
			}
		}

		return view;
	}
}

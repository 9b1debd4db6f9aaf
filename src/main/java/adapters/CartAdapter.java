/*
 * Shows a flat list of CartDisplayItem rows in a RecyclerView. The layout is picked from each
 * row's type code, and each row is then bound according to its runtime class. Positions use
 * cart_row_item and the coupon row uses cart_row_coupon through CouponHolder; all other rows share
 * the title/text layout. User actions go to two listeners: CartAdapterListener handles positions
 * and encore rows, and CartItemCallbacks.CartItemListener handles the coupon row. submitList swaps
 * in a read-only copy and redraws every row.
 */
package adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlera.core.models.views.CartDisplayItem;
import com.welsaza.android.wuerth.wuerthapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callbacks.CartItemCallbacks;
import common.Strings;

/**
 * The rows of the cart: positions (type 0), errors (1), encore actions (2), the totals (3), the coupon
 * field (4) and validation notes (5). A position reports a click (open it), a long click (its menu), its
 * amount button, its scale prices and its addition costs; the coupon field reports the typed code, apply
 * and remove.
 */
public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * What the user does with a cart row. The cart screen takes the first names, the Scan &amp; Go cart
     * the second ones (onItemCopied: pick the amount anew; onItemEdited: remove after confirming);
     * each first name hands on to the second where they mean the same.
     */
    public interface CartAdapterListener {

        default void onCartItemClicked(CartDisplayItem.CartItem cartItem) {
        }

        default void onItemDeleteRequested(CartDisplayItem.CartItem cartItem) {
            onItemEdited(cartItem);
        }

        default void onCartItemEdit(CartDisplayItem.CartItem cartItem) {
            onItemCopied(cartItem);
        }

        default void onCartItemEdited(CartDisplayItem.CartItem cartItem) {
        }

        /**
         * The only abstract method, so every listener must handle a tap on a position's
         * addition-costs link.
         */
        void onItemSelected(CartDisplayItem.CartItem cartItem);

        /**
         * Called from onViewRecycled when the view of a position row is recycled.
         */
        default void onCartItemDetached(CartDisplayItem.CartItem cartItem) {
        }

        default void onEncoreActionSelected(CartDisplayItem.EncoreActionsItem encoreActionsItem) {
            onEncoreActionsSelected(encoreActionsItem);
        }

        default void onItemIncremented(CartDisplayItem.CartItem item) {
        }

        default void onEncoreActionsSelected(CartDisplayItem.EncoreActionsItem encoreActionsItem) {
        }

        default void onItemCopied(CartDisplayItem.CartItem item) {
        }

        default void onItemEdited(CartDisplayItem.CartItem item) {
        }

        default void onItemDecremented(CartDisplayItem.CartItem item) {
        }

        default void onItemDeleted(CartDisplayItem.CartItem item) {
        }
    }

    private final CartAdapterListener listener;
    private final CartItemCallbacks.CartItemListener couponListener;
    /**
     * Starts empty so counts and binding work before the first submitList; it is replaced, never
     * mutated.
     */
    private List<CartDisplayItem> items = Collections.emptyList();

    public CartAdapter(CartAdapterListener listener, CartItemCallbacks.CartItemListener couponListener) {
        this.listener = listener;
        this.couponListener = couponListener;
    }

    /** The Scan &amp; Go cart's coupon row listener: applying is onQuantityEntered, removing onCouponEntered. */
    public CartAdapter(CartAdapterListener listener, cart.CartItemCallbacks.Listener couponListener) {
        // Wraps the Scan & Go listener so the coupon row only talks to CartItemListener; typed
        // text reaches onTextEntered.
        this(listener, new CartItemCallbacks.CartItemListener() {
            @Override
            public void onCartInputChanged(String couponCode) {
                couponListener.onQuantityEntered(couponCode);
            }

            @Override
            public void onInputTextSubmitted(String inputText) {
                couponListener.onTextEntered(inputText);
            }

            @Override
            public void onCouponApplied(String couponCode) {
                couponListener.onCouponEntered(couponCode);
            }
        });
    }

    /**
     * Returns the unmodifiable list last submitted; rows cannot be changed through it.
     */
    public List<CartDisplayItem> getCurrentList() {
        return items;
    }

    /**
     * Copies the rows into a new list, casting each element. A null argument yields an empty cart,
     * and an element of another type throws ClassCastException before items changes.
     */
    public void submitList(List<?> displayItems) {
        List<CartDisplayItem> rows = new ArrayList<>();
        if (displayItems != null) {
            for (Object item : displayItems) {
                rows.add((CartDisplayItem) item);
            }
        }
        items = Collections.unmodifiableList(rows);
        // Every row is redrawn, with no diffing or item animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type code is the view type, so onCreateViewHolder must map every code the
        // items can return.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 gets the position layout and 4 the coupon layout; every other code, e.g. 1, 2, 3
        // or 5, gets the title/text layout.
        int layout = viewType == 0 ? R.layout.cart_row_item : viewType == 4 ? R.layout.cart_row_coupon : R.layout.cart_row_text;
        View view = inflater.inflate(layout, parent, false);
        // Only the coupon row needs a holder with state; the other rows use an anonymous plain
        // holder and are filled by view lookups.
        return viewType == 4 ? new CouponHolder(view) : new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding goes by class, not by view type; the CouponHolder cast holds only while every
        // CouponItem reports type 4, and an unlisted class leaves the view unchanged.
        CartDisplayItem item = items.get(position);
        View view = holder.itemView;
        if (item instanceof CartDisplayItem.CartItem) {
            bindItem(view, (CartDisplayItem.CartItem) item);
        } else if (item instanceof CartDisplayItem.CouponItem) {
            ((CouponHolder) holder).bind((CartDisplayItem.CouponItem) item);
        } else if (item instanceof CartDisplayItem.SummaryItem) {
            CartDisplayItem.SummaryItem summary = (CartDisplayItem.SummaryItem) item;
            // Net total fills the title view and gross total the text view.
            bindText(view, summary.getNetTotal(), summary.getGrossTotal());
        } else if (item instanceof CartDisplayItem.ErrorItem) {
            CartDisplayItem.ErrorItem error = (CartDisplayItem.ErrorItem) item;
            bindText(view, error.getErrorHeading(), error.getErrorMessage());
        } else if (item instanceof CartDisplayItem.CartValidationItem) {
            // A null title makes bindText hide the title view, leaving the note alone.
            bindText(view, null, ((CartDisplayItem.CartValidationItem) item).getMessage());
        } else if (item instanceof CartDisplayItem.EncoreActionsItem) {
            CartDisplayItem.EncoreActionsItem encore = (CartDisplayItem.EncoreActionsItem) item;
            bindText(view, Strings.get("select_encore_article"), null);
            view.setOnClickListener(v -> listener.onEncoreActionSelected(encore));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The position may be -1 (no position) or lie past a list shortened by submitList, hence
        // the range check.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < items.size() && items.get(position) instanceof CartDisplayItem.CartItem) {
            listener.onCartItemDetached((CartDisplayItem.CartItem) items.get(position));
        }
    }

    /**
     * Fills a position row. Product number and cost center hide when they are null, and the
     * scale-price and addition-cost links show only for non-empty lists.
     */
    private void bindItem(View view, CartDisplayItem.CartItem item) {
        ((TextView) view.findViewById(R.id.cart_item_name)).setText(item.getName());
        TextView number = view.findViewById(R.id.cart_item_number);
        number.setText(item.getProductNo());
        number.setVisibility(item.getProductNo() == null ? View.GONE : View.VISIBLE);
        TextView costCenter = view.findViewById(R.id.cart_item_cost_center);
        costCenter.setText(item.getCostCenter());
        costCenter.setVisibility(item.getCostCenter() == null ? View.GONE : View.VISIBLE);
        Button amount = view.findViewById(R.id.cart_item_amount);
        // Shows the whole-number amount as plain decimal text.
        amount.setText(String.valueOf(item.getAmountInt()));
        // Disabled when amount changes are blocked or the position is an encore article; otherwise
        // a tap calls onCartItemEdit, which by default reaches onItemCopied.
        amount.setEnabled(!item.isAmountChangeDisabled() && !item.isEncoreArticle());
        amount.setOnClickListener(v -> listener.onCartItemEdit(item));
        ((TextView) view.findViewById(R.id.cart_item_price)).setText(item.getPrice());
        TextView scalePrices = view.findViewById(R.id.cart_item_scale_prices);
        boolean hasScalePrices = item.getScalePriceInfos() != null && !item.getScalePriceInfos().isEmpty();
        scalePrices.setVisibility(hasScalePrices ? View.VISIBLE : View.GONE);
        scalePrices.setText(Strings.get("scale_price"));
        // A tap on the scale-price link reports onCartItemEdited.
        scalePrices.setOnClickListener(v -> listener.onCartItemEdited(item));
        TextView additionCosts = view.findViewById(R.id.cart_item_addition_costs);
        boolean hasAdditionCosts = item.getAdditionCostItems() != null && !item.getAdditionCostItems().isEmpty();
        additionCosts.setVisibility(hasAdditionCosts ? View.VISIBLE : View.GONE);
        additionCosts.setText(Strings.get("cart_addition_cost_title"));
        additionCosts.setOnClickListener(v -> listener.onItemSelected(item));
        // Disabled positions are drawn at half opacity but still take clicks.
        view.setAlpha(item.isDisabled() ? 0.5f : 1f);
        view.setOnClickListener(v -> listener.onCartItemClicked(item));
        view.setOnLongClickListener(v -> {
            listener.onItemDeleteRequested(item);
            // Returning true consumes the long click, so no ordinary click follows it.
            return true;
        });
    }

    /**
     * Fills the shared text layout, hiding each view whose value is null; an empty string keeps
     * its view visible.
     */
    private static void bindText(View view, String title, String text) {
        TextView titleView = view.findViewById(R.id.cart_row_title);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        TextView textView = view.findViewById(R.id.cart_row_text);
        textView.setText(text);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The coupon field. Without a coupon on the cart the button applies the typed code; with one, the
     * field shows the applied code and the button removes it.
     */
    private class CouponHolder extends RecyclerView.ViewHolder {

        private final EditText input;
        private final Button button;
        /**
         * True only while bind sets the text, so the watcher does not report the bound code as
         * user input.
         */
        private boolean binding;

        CouponHolder(View view) {
            super(view);
            input = view.findViewById(R.id.cart_coupon_input);
            button = view.findViewById(R.id.cart_coupon_button);
            // The watcher is added once per holder rather than per bind, so recycling does not
            // stack watchers.
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!binding) {
                        // Each user edit, including one that empties the field, reports the
                        // field's whole current text.
                        couponListener.onInputTextSubmitted(s.toString());
                    }
                }
            });
        }

        void bind(CartDisplayItem.CouponItem coupon) {
            binding = true;
            input.setText(coupon.getCouponCode());
            binding = false;
            // Once a coupon is applied, the field is read-only and shows the applied code.
            input.setEnabled(!coupon.isApplied());
            input.setHint(Strings.get("couponcodes_placeholder"));
            button.setText(Strings.get(coupon.isApplied() ? "couponcodes_remove" : "couponcodes_apply"));
            // The listener captures this bind's coupon; the next bind replaces the listener.
            button.setOnClickListener(v -> {
                // Trimmed, so "  ABC " is applied as "ABC" and blank input does nothing.
                String code = input.getText().toString().trim();
                if (coupon.isApplied()) {
                    // Removal passes the item's applied code, not the field text, through
                    // onCouponApplied.
                    couponListener.onCouponApplied(coupon.getCouponCode());
                } else if (!code.isEmpty()) {
                    // Applying sends the trimmed, non-empty code through onCartInputChanged.
                    couponListener.onCartInputChanged(code);
                }
            });
        }
    }
}

package fragments;

import base.BaseFragment;

/**
 * A screen about the cart: the tab host selects the cart tab before it opens it full-screen, so
 * that closing it lands on the cart.
 */
public abstract class CartDetailFragment extends BaseFragment {
}

package com.welsaza.android.wuerth.wuerthapp.views.login

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter.AccountView
import com.afollestad.materialdialogs.MaterialDialog
import com.torlera.core.models.services.GetShoppingCartResponse
import com.torlera.core.presenters.ShoppingCartView
import com.welsaza.android.wuerth.wuerthapp.R
import helpers.DialogHelper
import helpers.ItemConverter
import helpers.LanguageAdapter

/**
 * After a login that found a cart on the device and one in the account: shows both and lets the
 * user keep the device's cart, keep the account's, or merge them. It finishes with RESULT_OK once
 * the choice is saved. The carts come as the extras localCartKey() and remoteCartKey(); the
 * presenter from presenterFactory, which the app sets when it puts its services together.
 */
class ChooseShoppingCartActivity : AppCompatActivity(), AccountView {

    companion object {
        @JvmStatic
        fun localCartKey() = "local_cart"

        @JvmStatic
        fun remoteCartKey() = "remote_cart"

        @JvmStatic
        var presenterFactory: ((AccountView) -> ShoppingCartView)? = null
    }

    lateinit var presenter: ShoppingCartView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_shopping_cart)
        presenter = presenterFactory!!(this)
        // The device's cart is kept with "merge-use-app", the account's by dropping the device's.
        findViewById<Button>(R.id.choose_cart_local)!!.setOnClickListener { presenter.hideLoading() }
        findViewById<Button>(R.id.choose_cart_remote)!!.setOnClickListener { presenter.showEmptyCart() }
        findViewById<Button>(R.id.choose_cart_merge)!!.setOnClickListener { presenter.showLoading() }
        presenter.showCartContent(intent.getSerializableExtra(remoteCartKey()) as GetShoppingCartResponse?,
                intent.getSerializableExtra(localCartKey()) as GetShoppingCartResponse?)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun showAccountDetails(commonAccountDetailsTitle: String?, commonAccountDetails: List<*>,
                                    customerNumberOfCentralInvoicing: String?, centralCustomerNumberList: String?,
                                    remainingValidityMessage: String?) {
        findViewById<TextView>(R.id.choose_cart_description)!!.text = commonAccountDetailsTitle
        findViewById<Button>(R.id.choose_cart_local)!!.text = customerNumberOfCentralInvoicing
        findViewById<Button>(R.id.choose_cart_remote)!!.text = centralCustomerNumberList
        findViewById<Button>(R.id.choose_cart_merge)!!.text = remainingValidityMessage
        val list = findViewById<RecyclerView>(R.id.choose_cart_items)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = LanguageAdapter(this, commonAccountDetails, ItemConverter.create(null)) { }
    }

    override fun showAccountNotice(message: String?) {
        DialogHelper.showProgress(this, message)
    }

    override fun hideAccountLoading() {
        DialogHelper.hideProgress()
    }

    override fun clearAccount() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showAccountError(error: String?, errorDescription: String?) {
        MaterialDialog.Builder(this).content(error ?: "").positiveText(errorDescription ?: "").build().show()
    }
}

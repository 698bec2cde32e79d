/*
 * Shows a form for creating or editing a delivery address and submits it to the server. When the
 * launch intent carries an Address under the ADDRESS key, onCreate fills the fields from it, keeps
 * it in address and titles the screen for editing; otherwise it titles the screen for a new
 * address. saveAddress checks the three fields, copies them into address and posts an
 * AddressForSubmit asynchronously, and the callback either closes the screen or shows a message.
 */
package com.elnolio.yjy.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.isEmpty
import com.elnolio.yjy.utils.getValue

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressSubmitActivity : BaseActivity() {

    /**
     * Null means create mode; otherwise it holds the Address passed in through the intent, whose
     * id is sent on save.
     */
    var address: Address? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_submit)
        // A missing extra yields null, which selects create mode below.
        var addressParcelable: Address? = intent.getParcelableExtra(ADDRESS)
        if (addressParcelable != null) {
            findViewById<EditText>(R.id.et_address_person).setText(addressParcelable.consignee.toString())
            findViewById<EditText>(R.id.et_phone).setText(addressParcelable.phone.toString())
            findViewById<EditText>(R.id.et_address_loc).setText(addressParcelable.address.toString())
            findViewById<TextView>(R.id.tv_title).setText("编辑收货地址")
            address = addressParcelable
        } else {
            findViewById<TextView>(R.id.tv_title).setText("新建收货地址")
        }
    }

    fun saveAddress(view: View) {
        var etAddressP = findViewById<EditText>(R.id.et_address_person)
        // Fields are checked in order (consignee, address, phone), and the first empty one stops
        // the save, so only one toast appears per attempt.
        if (isEmpty(etAddressP)) {
            ToastUtil.show(ctx, "收货人不能为空")
            return
        }
        var etAddLoc = findViewById<EditText>(R.id.et_address_loc)
        if (isEmpty(etAddLoc)) {
            ToastUtil.show(ctx, "地址不能为空")
            return
        }
        var etPhone = findViewById<EditText>(R.id.et_phone)
        if (isEmpty(etPhone)) {
            ToastUtil.show(ctx, "电话不能为空")
            return
        }
        // An existing address is reused rather than replaced so its id carries into the request; a
        // fresh Address is made only in create mode.
        if (null == address) {
            address = Address()
        }
        address!!.consignee = getValue(findViewById<EditText>(R.id.et_address_person))
        address!!.phone = getValue(findViewById<EditText>(R.id.et_phone))
        address!!.address = getValue(findViewById<EditText>(R.id.et_address_loc))
        var yjyServiceTrans = YjyApi.api.serviceTrans

        // The request body is a separate object holding the edited address's id (none for a new
        // one) and consignee, address and phone, read again from the views.
        var addressForSubmit = AddressForSubmit()
        addressForSubmit.id = address!!.id
        addressForSubmit.consignee = getValue(findViewById<EditText>(R.id.et_address_person))
        addressForSubmit.address = getValue(findViewById<EditText>(R.id.et_address_loc))
        addressForSubmit.phone = getValue(findViewById<EditText>(R.id.et_phone))

        yjyServiceTrans.saveAddress(addressForSubmit)
            .enqueue(object : Callback<YjyTransResponse<Address>> {
                override fun onResponse(
                    call: Call<YjyTransResponse<Address>>,
                    response: Response<YjyTransResponse<Address>>
                ) {
                    // The screen closes only on success. On failure it stays open with the input
                    // intact.
                    if (response.body()?.code ?: 0 == 111) {
                        // Success is a body whose code is 111; a null body counts as code 0 and so
                        // goes to the else branch.
                        ToastUtil.show(ctx, "保存成功")
                        finish()
                    } else {
                        // Shows the server's msg when present, else the generic failure text,
                        // which also covers a missing body.
                        ToastUtil.show(ctx, response.body()?.msg ?: "保存失败")
                    }
                }

                // Network or conversion errors only show a toast, and the form stays filled for
                // another attempt.
                override fun onFailure(call: Call<YjyTransResponse<Address>>, t: Throwable) {
                    ToastUtil.show(ctx, "保存失败")
                }
            })
    }

    companion object {
        const val ADDRESS = "address"
        /**
         * Calling without an address puts no extra in the intent, which opens the form in create
         * mode.
         */
        fun open(ctx: Activity, address: Address? = null) {
            var intent = Intent(ctx, AddressSubmitActivity::class.java)
            if (address != null) {
                intent.putExtra(ADDRESS, address)
            }
            ctx.startActivity(intent)
        }
    }
}

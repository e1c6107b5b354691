/*
 * Creates or edits a delivery address and reports changes back to the screen that opened it.
 * startForResult passes an existing Address, and its callback calls the listener's onChange only
 * on RESULT_OK. Both a successful save and a successful delete set RESULT_OK before finishing.
 * initView treats a missing address as a new one and hides the delete button; otherwise it fills
 * the form from the address. The region picker writes the chosen province, city and district
 * straight into the held Address object. saveAddress sends that object together with the current
 * text of the other fields.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.address.AddressDelApi;
import com.welrotro.app.cwc.http.api.user.address.AddressEditApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.manager.FormInputManager;
import com.welrotro.app.cwc.model.Address;
import com.welrotro.app.cwc.model.City;
import com.welrotro.app.cwc.ui.dialog.AddressDialog;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.RegexEditText;
import com.hjq.widget.view.SwitchButton;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 *    desc   : 编辑收货地址信息界面
 */
public final class EditAddressActivity extends BaseActivity {

    private RegexEditText nameView;
    private RegexEditText phoneView;
   private  TextView cityView;
    private RegexEditText detailView;
    private SwitchButton isDefaultView;
   private TextView saveView;
   private ShapeTextView deleteView;
    /**
     * True when no address extra was given; saveAddress then sends an empty id instead of the
     * address id.
     */
    private boolean isNew;
    /**
     * Not null after initView: it holds either the passed address or a fresh one, and region picks
     * change it in place.
     */
    private Address address;

    /**
     * Opens the screen without an address or a result callback, so it starts in add mode and no
     * listener hears about saves.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    public static void startForResult(com.hjq.base.BaseActivity activity, Address address, AddressChangeListener listener) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        // Stored as a Serializable extra, matching the getSerializable read in initView.
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, new com.hjq.base.BaseActivity.OnActivityCallback() {

            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {
                if (resultCode == RESULT_OK) {
                    listener.onChange();
                }
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.edit_address_activity;
    }

    @Override
    public void initView() {
        nameView=findViewById(R.id.name_et);
        phoneView=findViewById(R.id.phone_et);
        cityView=findViewById(R.id.city_tv);
        detailView=findViewById(R.id.detail_et);
        isDefaultView=findViewById(R.id.default_sb);
        saveView=findViewById(R.id.save_tv);
        deleteView=findViewById(R.id.tv_delete_address);

        address = (Address) getSerializable("address");
        isNew = address == null;
        if (isNew) {
            address = new Address();
            deleteView.setVisibility(View.GONE);
            getTitleBar().setTitle("添加收货地址");
        } else {
            deleteView.setVisibility(View.VISIBLE);
            getTitleBar().setTitle("编辑收货地址");
            nameView.setText(address.getRealName());
            // Each setSelection puts the cursor after the filled text, using the length from the
            // same getter that supplied setText.
            nameView.setSelection(address.getRealName().length());
            phoneView.setText(address.getPhone());
            phoneView.setSelection(address.getPhone().length());
            detailView.setText(address.getDetail());
            detailView.setSelection(address.getDetail().length());
            // The region text is joined with hyphens: province A, city B and district C show as
            // A-B-C, the same format the picker writes.
            cityView.setText(address.getProvince() + "-" + address.getCity()+ "-" + address.getDistrict());
            // An isDefault of 1 turns the switch on; any other value leaves it off.
            isDefaultView.setChecked(address.getIsDefault() == 1);
        }
        // Registers the name, phone, region and detail views with FormInputManager, with the save
        // view as the main view.
        FormInputManager.with(this)
                .addView(nameView)
                .addView(phoneView)
                .addView(cityView)
                .addView(detailView)
                .setMainView(saveView)
                .build();

        // 设置点击事件
        setOnClickListener(cityView,saveView,deleteView);
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
      if (v==saveView) {
          saveAddress();
      }else if (v==cityView) {
          new AddressDialog.Builder(this)
                  .setTitle(getString(R.string.address_title))
                  .setListener(new AddressDialog.OnSelectListener() {
                      @Override
                      public void onSelected(BaseDialog dialog, City province, City city, City district) {
                          // Both names and ids are stored, so the save request carries the picked
                          // region, because AddressEditApi receives this same Address object.
                          address.setProvince(province.getName());
                          address.setCity(city.getName());
                          address.setDistrict(district.getName());
                          address.setProvince_id(province.getId());
                          address.setCity_id(city.getId());
                          address.setDistrict_id(district.getId());
                          cityView.setText( province.getName()+ "-"+city.getName()+ "-"+district.getName());
                      }
                  })
                  .show();
      }else if (v==deleteView){
          deleteAddress();
      }
    }
    /**
     * Deletes by the address id. It can only be reached when editing, because the delete view is
     * hidden for new addresses.
     */
    private void deleteAddress() {
        EasyHttp.post(this)
                .api(new AddressDelApi().setId(address.getId()))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        if (result.isSuccess()){
                            ToastUtils.show("删除成功");
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            ToastUtils.show(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Name, phone, detail and the default flag are read from the views at click time, not from the
     * Address object.
     */
    private void saveAddress() {
        EasyHttp.post(this)
                .api(new AddressEditApi().setAddress(address).setId(isNew ? "" : address.getId()).setRealName(nameView.getText().toString())
                        .setPhone(phoneView.getText().toString()).setDetail(detailView.getText().toString()).setIsDefault(isDefaultView.isChecked()))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                       if (result.isSuccess()){
                           setResult(RESULT_OK);
                           finish();
                       }else {
                           ToastUtils.show(result.getMessage());
                       }

                    }
                });
    }
    /**
     * Implemented by the opener to react after a save or a delete.
     */
    public interface AddressChangeListener{
        void onChange();
    };

}

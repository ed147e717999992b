package com.quavafen.stepaward.module.sign;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.adcore.core.launch.LaunchHelper;

import unnamed.SignRequests;

/**
 * 签到页：拉取签到信息，签到后按返回的奖励数据打开签到弹窗
 */
public class SignActivity extends AppCompatActivity {

    private SignResponseData signInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        findViewById(R.id.sign_button).setOnClickListener(v -> new SignActivityNavigateAction(this).invoke());
        new SignActivityRefreshAction(this).invoke();
    }

    public void refreshData() {
        SignRequests.fetchSignInfo(new IResponse<SignResponseData>() {
            @Override
            public void onSuccess(SignResponseData data) {
                signInfo = data;
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    public void navigate() {
        SignRequests.fetchSignReward(new IResponse<SignDialogRewardResData>() {
            @Override
            public void onSuccess(SignDialogRewardResData data) {
                String json = SignDialogJsonBuilder.buildSignDialogJson(data, StringDecoder.decode(""));
                if (json != null && !isFinishing()) {
                    LaunchHelper.launchFromJson(SignActivity.this, json);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}

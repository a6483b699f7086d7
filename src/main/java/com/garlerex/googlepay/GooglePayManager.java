/*
 * Routes Google Play payments for pay channel 101 between the SDK event bus and an
 * InAppPurchaseProxy. Game-activity lifecycle events track the current activity and create, resume
 * or destroy the proxy, which must exist before any pay, resume or result event reaches it. A pay
 * request either starts billing or, without Google services, posts an UNSUPPORT result. Server
 * notifications are de-duplicated by purchase order id in notifyingPurchaseMap, and a fully
 * successful notify result adds a VerifiedSubsOrder to a shared list that is then broadcast as an
 * update event.
 */
package com.garlerex.googlepay;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.garlerex.core.common.constant.CreateOrderStatusCode;
import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.constant.InitStatusCode;
import com.garlerex.core.common.constant.LifecycleEventType;
import com.garlerex.core.common.constant.NotifyServerStatusCode;
import com.garlerex.core.common.constant.PayStatusCode;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.entity.PaymentInfo;
import com.garlerex.core.common.entity.RoleInfo;
import com.garlerex.core.common.entity.SubsOrder;
import com.garlerex.core.common.entity.VerifiedSubsOrder;
import com.garlerex.core.common.event.LifecycleEvent;
import com.garlerex.core.common.event.ObjectUpdateEvent;
import com.garlerex.core.common.event.SdkEvent;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.common.event.UpdateRoleInfoEvent;
import com.garlerex.core.common.event.init.ReqInitResultEvent;
import com.garlerex.core.common.event.pay.CreateOrderResultEvent;
import com.garlerex.core.common.event.pay.NotifyServerResultEvent;
import com.garlerex.core.common.event.pay.SdkPayEvent;
import com.garlerex.core.common.event.pay.SdkPayResultEvent;
import com.garlerex.core.common.util.BNUtils;
import com.garlerex.core.common.util.Base64Coder;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.ResourceUtil;
import com.garlerex.core.common.util.RunnableHandler;
import com.garlerex.core.widget.LoadingDialog;
import com.garlerex.googlepay.util.InAppPurchaseProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GooglePayManager {

    /**
     * Set on create, start and resume, and cleared only when the destroyed activity is this one,
     * so a newer activity that already replaced it stays set.
     */
    private Activity curGameActivity;

    private RoleInfo mRoleInfo;

    /**
     * Purchases whose server notification is in flight, keyed by order id. An entry is added in
     * sendNotifyServerEvent and removed when a NotifyServerResultEvent with that order id arrives.
     */
    private ArrayMap<String, Purchase> notifyingPurchaseMap;

    private InAppPurchaseProxy inAppPurchaseProxy;

    /**
     * Grows by one for each successfully notified purchase and is posted whole in an
     * ObjectUpdateEvent; nothing in this class removes entries.
     */
    private List<VerifiedSubsOrder> verifiedSubsOrders;


    /**
     * Registration happens in the constructor, so the singleton receives bus events only after
     * getInstance is first called; events posted before that are not handled here.
     */
    private GooglePayManager() {
        SdkEventManager.register(this);
        notifyingPurchaseMap = new ArrayMap<>();
        verifiedSubsOrders = new ArrayList<>();
    }

    public static GooglePayManager getInstance() {
        return GooglePayManagerHolder.GOOGLE_PAY_MANAGER;
    }

    /**
     * Holder idiom: the JVM initializes this class, and with it the singleton, lazily and
     * thread-safely on the first getInstance call.
     */
    private static class GooglePayManagerHolder {
        private static final GooglePayManager GOOGLE_PAY_MANAGER = new GooglePayManager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event){
        LifecycleEventType lifecycleEventType = event.getLifecycleEventType();
        Activity activity = event.getActivity();

        switch (lifecycleEventType){
            case onGameActivityCreate:
                curGameActivity = activity;
                createInAppPurchaseProxy(activity);
                break;
            case onGameActivityStart:
                curGameActivity = activity;
                // Start creates the proxy only when no create event did, so an activity that
                // arrives without a create event still gets one.
                if(inAppPurchaseProxy == null){
                    createInAppPurchaseProxy(activity);
                }
                break;
            case onGameActivityResume:
                curGameActivity = activity;
                // The resume, destroy and activity-result branches rely on a proxy already made by
                // a create or start event.
                inAppPurchaseProxy.onResume();
                break;
            case onGameActivityDestroy:
                if(curGameActivity == activity){
                    curGameActivity = null;
                }
                inAppPurchaseProxy.onDestroy(activity);
                break;
            case onGameActivityResult:
                inAppPurchaseProxy.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
                break;
            default:
                break;
        }
    }


    private void createInAppPurchaseProxy(Activity activity) {
        inAppPurchaseProxy = new InAppPurchaseProxy();
        inAppPurchaseProxy.onCreate(activity, new InAppPurchaseProxy.QuerySubsHistoryListener() {
            @Override
            public void onQuerySuccess(List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                // A null or empty history produces no orders.
                if(purchaseHistoryRecordList == null || purchaseHistoryRecordList.isEmpty()){
                    return;
                }
                List<SubsOrder> subsOrders = new ArrayList<>();
                for (PurchaseHistoryRecord record : purchaseHistoryRecordList) {
                    // Each history record becomes one SubsOrder, holding its original JSON
                    // Base64-encoded alongside its signature.
                    SubsOrder subsOrder = new SubsOrder.Builder()
                            .purchaseData(Base64Coder.encodeString(record.getOriginalJson()))
                            .purchaseSign(record.getSignature())
                            .build();
                    subsOrders.add(subsOrder);
                }

            }
        });
        // Arrays.asList returns a fixed-size view, so the resource arrays are copied into
        // resizable ArrayLists before being handed to the proxy.
        ArrayList<String> listSkuInApp = new ArrayList<>(Arrays.asList(ResourceUtil.findStringArrayByName("list_sku_inapp")));
        ArrayList<String> list_sku_sub = new ArrayList<>(Arrays.asList(ResourceUtil.findStringArrayByName("list_sku_sub")));
        inAppPurchaseProxy.querySkuDetailsAsync(listSkuInApp, list_sku_sub);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkPayEvent(SdkEvent sdkEvent){
        // The method subscribes to the base SdkEvent type, so every SdkEvent arrives here and only
        // SdkPayEvent instances are handled.
        if(sdkEvent instanceof SdkPayEvent){
            SdkPayEvent sdkPayEvent = (SdkPayEvent) sdkEvent;
            // Each handler in this class ignores events whose pay channel is not 101.
            if(101 != sdkPayEvent.getPaymentInfo().getPayChannelId()){
                return;
            }
            if(!BNUtils.isSupportGoogleServices(curGameActivity)){
                // The UNSUPPORT result is posted after 500 ms. Create-order and notify-server
                // results carry NULL codes, since neither step ran.
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NotifyServerResultEvent  resultEvent = new NotifyServerResultEvent();
                        resultEvent.setPaymentInfo(sdkPayEvent.getPaymentInfo());
                        resultEvent.setCreateOrderResult(new BaseResult(CreateOrderStatusCode.NULL.getCode(),CreateOrderStatusCode.NULL.getDes()));
                        resultEvent.setPaymentResult(new BaseResult(PayStatusCode.UNSUPPORT.getCode(),PayStatusCode.UNSUPPORT.getDes()));
                        resultEvent.setNotifyServerResult(new BaseResult(NotifyServerStatusCode.NULL.getCode(),NotifyServerStatusCode.NULL.getDes()));
                        resultEvent.setSupplementary(false);
                        sendSdkPayResultEvent(resultEvent);
                    }
                }, 500);
                return;
            }
            // goodsId later serves as the SKU key, as in the getSkuType call in
            // sendNotifyServerEvent, so it is filled from the product code before billing starts.
            sdkPayEvent.getPaymentInfo().setGoodsId(sdkPayEvent.getPaymentInfo().getProductCode());
            inAppPurchaseProxy.startPay(ContextUtil.getGameActivity(), sdkPayEvent.getPaymentInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrderResultEvent(CreateOrderResultEvent event){
        if(101 != event.getPaymentInfo().getPayChannelId()){
            return;
        }
        PaymentInfo paymentInfo = event.getPaymentInfo();
        // Only a successful create-order result goes on to billing. Any other code is forwarded
        // with NULL payment and notify-server results.
        if(CreateOrderStatusCode.SUCCESS.getCode() == event.getRes().getCode()){
            inAppPurchaseProxy.startPay(event.getActivity(), paymentInfo);
        }else{
            NotifyServerResultEvent  resultEvent = new NotifyServerResultEvent();
            resultEvent.setPaymentInfo(paymentInfo);
            resultEvent.setCreateOrderResult(event.getRes());
            resultEvent.setPaymentResult(new BaseResult(PayStatusCode.NULL.getCode(),PayStatusCode.NULL.getDes()));
            resultEvent.setNotifyServerResult(new BaseResult(NotifyServerStatusCode.NULL.getCode(),NotifyServerStatusCode.NULL.getDes()));
            resultEvent.setSupplementary(false);
            sendSdkPayResultEvent(resultEvent);
        }
    }

    /**
     * A second call for an order id already in notifyingPurchaseMap returns at once with no event
     * posted, until its result event removes the entry. A null purchase skips de-duplication, and
     * the SKU type is looked up from goodsId either way.
     */
    public void sendNotifyServerEvent(final PayStatusCode payStatusCode, final RoleInfo roleInfo, final PaymentInfo paymentInfo, final Purchase mPurchase, final boolean isSupplementary){
        if(mPurchase != null){
            if(notifyingPurchaseMap.get(mPurchase.getOrderId())!=null){
                //过滤掉重复通知
                return;
            }
            notifyingPurchaseMap.put(mPurchase.getOrderId(), mPurchase);


            NotifyServer(payStatusCode,roleInfo,paymentInfo,mPurchase, inAppPurchaseProxy.getSkuType(paymentInfo.getGoodsId()),isSupplementary);
        }else{
            NotifyServer(payStatusCode,roleInfo,paymentInfo,null, inAppPurchaseProxy.getSkuType(paymentInfo.getGoodsId()),isSupplementary);
        }
    }

    /**
     * Posts the outcome directly through sendSdkPayResultEvent, with all three result slots
     * carrying the same payStatusCode code and description.
     */
    private void NotifyServer(final PayStatusCode payStatusCode, final RoleInfo roleInfo, final PaymentInfo paymentInfo, final Purchase mPurchase, final String skuType, final boolean isSupplementary) {
        NotifyServerResultEvent  resultEvent = new NotifyServerResultEvent();
        resultEvent.setPaymentInfo(paymentInfo);
        resultEvent.setCreateOrderResult(new BaseResult(payStatusCode.getCode(),payStatusCode.getDes()));
        resultEvent.setPaymentResult(new BaseResult(payStatusCode.getCode(),payStatusCode.getDes()));
        resultEvent.setNotifyServerResult(new BaseResult(payStatusCode.getCode(),payStatusCode.getDes()));
        resultEvent.setSupplementary(isSupplementary);
        sendSdkPayResultEvent(resultEvent);


    }

    private void sendSdkPayResultEvent(NotifyServerResultEvent resultEvent){
        // The loading dialog is hidden first, so every path that reports a pay result also
        // dismisses it.
        LoadingDialog.hiddenDialog();
        // Only the create-order, payment and notify-server results, the payment info and the
        // test-order flag are copied; the supplementary flag is not carried over.
        SdkPayResultEvent payResultEvent = new SdkPayResultEvent.Builder()
                .createOrderResult(resultEvent.getCreateOrderResult())
                .paymentResult(resultEvent.getPaymentResult())
                .notifyServerResult(resultEvent.getNotifyServerResult())
                .paymentInfo(resultEvent.getPaymentInfo())
                .isTestOrder(resultEvent.isTestOrder())
                .build();
        SdkEventManager.postEvent(payResultEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyServerResultEvent(final NotifyServerResultEvent event){

        if(101 != event.getPaymentInfo().getPayChannelId()){
            return;
        }
        if(!event.isSupplementary()){// 不是补单的充值通知，统一弹窗提示充值结果
            sendSdkPayResultEvent(event);
        }
        try {

            // The entry is removed before the result codes are checked, so a failed notification
            // frees its order id for a later call. For an order id not tracked here, remove
            // returns null and no VerifiedSubsOrder is built.
            Purchase mPurchase = notifyingPurchaseMap.remove(event.getPurchaseOrderId());
            // The code continues only when both the payment result and the notify-server result
            // report SUCCESS.
            if (PayStatusCode.SUCCESS.getCode() != event.getPaymentResult().getCode()
                    || NotifyServerStatusCode.SUCCESS.getCode() != event.getNotifyServerResult().getCode()) {
                return;
            }
            //通知服务端成功了
            if(curGameActivity == null)
                return;
            if(inAppPurchaseProxy != null && mPurchase != null) {

                // 259200000 = 3 × 24 × 60 × 60 × 1000 ms; for example, a purchaseTime of 1,000
                // gives an expiryTime of 259,201,000.
                VerifiedSubsOrder verifiedSubsOrder = new VerifiedSubsOrder.Builder()
                        .purchaseOrderId(mPurchase.getOrderId())
                        .expiryTime(mPurchase.getPurchaseTime() + 259200000)//购买72小时后过期
                        .isEffect(true)
                        .productCode(event.getPaymentInfo().getProductCode())
                        .goodsId(mPurchase.getSku())
                        .build();
                verifiedSubsOrders.add(verifiedSubsOrder);
                // The same list instance is posted each time, so receivers see every order
                // verified so far, not just the new one.
                sendVerifiedSubsOrdersUpdateEvent();

            }
        }catch (Exception e){
            // Exceptions are only printed, so a failure here does not propagate out of the bus
            // subscriber.
            e.printStackTrace();
        }
    }

    private void sendVerifiedSubsOrdersUpdateEvent() {
        ObjectUpdateEvent<List<VerifiedSubsOrder>> objectUpdateEvent = new ObjectUpdateEvent<>();
        objectUpdateEvent.setData(verifiedSubsOrders);
        objectUpdateEvent.setTypeName("List<VerifiedSubsOrder>");
        SdkEventManager.postEvent(objectUpdateEvent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent event){
        RoleInfo newRoleInfo = event.getRoleInfo();

        RoleInfo oldRoleInfo = mRoleInfo;
        mRoleInfo = newRoleInfo;

        // mRoleInfo is always replaced, even by null. The proxy is updated only when a non-null
        // role arrives and either no role was set before or its role id differs.
        if(newRoleInfo != null && (oldRoleInfo == null || !oldRoleInfo.getRoleId().equals(newRoleInfo.getRoleId()))){//角色信息有变更时
            if(inAppPurchaseProxy != null) {
                inAppPurchaseProxy.setRoleInfo(mRoleInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event){
        // The && short-circuits, so the cast to ReqInitResultEvent runs only for INIT_RES events.
        if(EventType.INIT_RES == event.getEventType()
                && ((ReqInitResultEvent)event).getRes().getCode() == InitStatusCode.SUCCESS.getCode()){
            querySkuListEvent();
        }

    }


    private void querySkuListEvent() {
    }



}

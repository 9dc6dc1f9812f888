/*
 * Singleton that fans payment outcomes out to registered listeners. The dispatch names do not
 * match the callbacks they fire: dispatchPause calls onPaySuccess, dispatchStart calls
 * onPayFailed, and dispatchStop calls onPayError. Listeners sit in a static list, so registration
 * is shared by the whole process.
 */
package com.caltevio.teachat.pay;

import android.content.Context;

import java.util.ArrayList;

public class LifecycleDispatcher {

    private Context context ;

    private static LifecycleDispatcher instance;

    /**
     * Static, so listeners added through any reference to the dispatcher share one list.
     */
    private final static ArrayList<LifecycleListener> listeners = new ArrayList<>();

    private LifecycleDispatcher(Context context){
        this.context = context ;
    }

    // 创建 LifecycleDispatcher 的单例实例
    public static synchronized LifecycleDispatcher getInstance(Context context){
        // Only the context from the first call is kept; contexts passed later are ignored.
        if(instance ==null){
            instance = new LifecycleDispatcher(context);
        }
        return instance;
    }

    // 分发 start 事件给所有已注册的 LifecycleListener
    public void dispatchStart(){
        for (LifecycleListener listener : listeners) {
            listener.onPayFailed();
        }
    }
    // 分发 stop 事件给所有已注册的 LifecycleListener
    public void dispatchStop(){
        for(LifecycleListener listener : listeners){
            listener.onPayError();
        }
    }
    // 添加 LifecycleListener 到列表中
    public void addListener(LifecycleListener listener){
        // The contains check prevents duplicate registration, so each listener receives an event
        // once.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }
    // 分发 pause 事件给所有已注册的 LifecycleListener
    public void dispatchPause(){
        for(LifecycleListener listener : listeners){
            listener.onPaySuccess();
        }
    }
    // 从列表中移除 LifecycleListener
    public void removeListener(LifecycleListener listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }
}

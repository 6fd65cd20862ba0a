/*
 * Keeps one PictureSendTask per user id in a static map and routes send receipts to those tasks.
 * getInstance builds the singleton lazily and registers one TalkMessageListener with the shared
 * listener hub; each event is handed, by user id, to that user's task. createTask returns the
 * existing task with its callback replaced, or makes and stores a new one, and tasks remove
 * themselves when they finish. destroy unregisters the listener, cancels and joins every task,
 * clears the map and drops the instance, so the next getInstance starts over.
 */
package com.calmebex.market.merchant.function.chatroom.utils;

import com.calmebex.market.merchant.support.LogUtil;
import com.draralia.module.common.listener.CommonListenerHub;
import com.calmebex.market.merchant.listener.MoumouListenerAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PictureSendTaskFactory {

    private static PictureSendTaskFactory instance = null;

    /**
     * Shared by the factory, the static listener and each task's releaseTask; destroy empties it.
     */
    private static Map<String, PictureSendTask> tasksByUserId = new HashMap<>();

    private static TalkMessageListener talkListener = null;

    public static PictureSendTaskFactory getInstance() {
        // Creation and listener registration happen together, so the listener is registered once
        // per factory lifetime.
        if (instance == null) {
            instance = new PictureSendTaskFactory();
            talkListener = new TalkMessageListener();
            CommonListenerHub.getInstance().addListener(talkListener);
        }
        return instance;
    }

    public PictureSendTask createTask(PictureSendListener listener, String userId) {
        LogUtil.debug("PictureSendTaskFactory createPictureSendTask userId " + userId);
        PictureSendTask task;
        // 有则获取，无则new
        if (tasksByUserId.get(userId) != null) {
            LogUtil.debug("PictureSendTaskFactory 根据userID获取到了一个task ");
            task = tasksByUserId.get(userId);
            //抛弃旧的接口实现，更新为新的接口实现
            task.setCallback(listener);
        } else {
            LogUtil.debug("PictureSendTaskFactory 没有这个task，重新创建一个task ");
            task = new PictureSendTask(listener, userId);
            tasksByUserId.put(userId, task);
        }

        return task;
    }

    public PictureSendTask getTask(String userId) {
        // Returns null for an unknown user, the same as a plain get.
        return tasksByUserId.get(userId) != null ? tasksByUserId.get(userId) : null;
    }


    /**
     * 只注销UI的回调接口，任务仍可继续发送
     */
    public void clearCallback(String userId) {
        if (tasksByUserId.get(userId) != null) {
            LogUtil.debug("PictureSendTaskFactory 我只是注销调了UI的回调接口 ");
            tasksByUserId.get(userId).setCallback(null);
        }
    }

    public void destroy() {
        LogUtil.debug("-------- Factory Destory ----------");
        CommonListenerHub.getInstance().removeListener(talkListener);
        // 结束的任务会把自己从tasksByUserId中移除，所以遍历一份副本
        Iterator<Map.Entry<String, PictureSendTask>> it = new HashMap<>(tasksByUserId).entrySet().iterator();
        while (it.hasNext()) {   // 迭代
            try {
                Map.Entry<String, PictureSendTask> entry = it.next();
                PictureSendTask task = entry.getValue();
                LogUtil.debug("-------- shutdownRequest ----------");
                // cancel sets the flag and interrupts; join then waits for run to exit, whose
                // finally removes the user from the live map while this loop walks the copy.
                task.cancel();
                LogUtil.debug("-------- 等待執行緒結束 join ----------");
                task.join();
            } catch (InterruptedException e) {
                LogUtil.error("InterruptedException in PictureSendTaskFactory when destory() " + e.getMessage());
            }
            LogUtil.debug("-------- destory 结束 ----------");
        }
        // Clears whatever remains, such as tasks that were created but never started, which never
        // remove themselves.
        tasksByUserId.clear();
        instance = null;
    }

    public static Map<String, PictureSendTask> getTasks() {
        return tasksByUserId;
    }

    /**
     * Receives send events as (uuid, userId); only onEvent does work here, while onReset just
     * defers to the adapter.
     */
    private static class TalkMessageListener extends MoumouListenerAdapter {

        @Override
        public void onEvent(final String uuid, final String userId) {
            super.onEvent(uuid, userId);
            LogUtil.debug("Factory  onTalkMessageSendConfirm");
            // Events for users without a task are ignored.
            PictureSendTask task = tasksByUserId.get(userId);
            //发送完毕
            if (task != null) {
                LogUtil.debug("Factory  task.sendConfirm(uuid);");
                task.onSendConfirmed(uuid);
            }
        }

        @Override
        public void onReset() {
            super.onReset();
        }
    }
}

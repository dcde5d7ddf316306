/*
 * Named message channels. get(name) creates a channel the first time a name is asked for and
 * returns that same instance afterwards; channels stay in the static map for the life of the
 * process. Each channel keeps its observers in a CopyOnWriteArrayList. notifyObservers therefore
 * walks a snapshot, so an observer may add or remove observers inside update() without breaking
 * the loop. Observers added during a notification are first called on the next one.
 */
package com.melralin.library.observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按名字分的消息频道：get(name) 取得 (或新建) 该频道，notifyObservers 通知频道内每个观察者
 */
public class MessageCenter {

    private static final Map<String, MessageCenter> CHANNELS = new HashMap<>();

    private final List<Observer> mObservers = new CopyOnWriteArrayList<>();

    /**
     * The class-level lock makes the lookup and the insert one step. Two threads asking for the
     * same new name therefore get one shared channel, not two.
     */
    public static synchronized MessageCenter get(String name) {
        MessageCenter channel = CHANNELS.get(name);
        if (channel == null) {
            channel = new MessageCenter();
            CHANNELS.put(name, channel);
        }
        return channel;
    }

    public void addObserver(Observer observer) {
        mObservers.add(observer);
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    public void notifyObservers(Object data) {
        for (Observer observer : mObservers) {
            observer.update(data);
        }
    }
}

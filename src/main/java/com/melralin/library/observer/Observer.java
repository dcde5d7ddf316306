/*
 * Callback that MessageCenter.notifyObservers calls once per registered observer, passing whatever
 * object was posted, including null.
 */
package com.melralin.library.observer;

/**
 * 消息观察者
 */
public interface Observer {

    void update(Object data);
}

// Stand-in for the Xiaomi MiPush SDK's action type (com.xiaomi.push.hm, not on Maven Central).
package com.xiaomi.push;

public enum hm {
    Registration, UnRegistration, Subscription, UnSubscription, SendMessage, AckMessage, SetConfig, ReportFeedback, Notification, Command
}

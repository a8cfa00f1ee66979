// Stands in for SMSSDK's EventHandler: told after each SMS event.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}

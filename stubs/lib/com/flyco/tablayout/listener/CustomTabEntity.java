// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout, not served): a tab's data (marker).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
}

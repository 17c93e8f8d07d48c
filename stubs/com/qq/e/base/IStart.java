// Stand-in for the ad SDK's marker interface com.qq.e.base.IStart (not served): marks the start activity.
package com.qq.e.base;

public interface IStart {
}

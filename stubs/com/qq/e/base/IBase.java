// Stand-in for the ad SDK's marker interface com.qq.e.base.IBase (not served): marks an activity the SDK times.
package com.qq.e.base;

public interface IBase {
}

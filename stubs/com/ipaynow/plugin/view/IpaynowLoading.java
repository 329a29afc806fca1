// Stand-in for the Ipaynow plugin's loading view type (only used as a type).
package com.ipaynow.plugin.view;

public interface IpaynowLoading {
}

/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.caltevio.teachat.bean;

public class BaseBean {
}

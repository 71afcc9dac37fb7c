/*
 * Marks a method, kept at runtime for reflection, with the string event names held in its required
 * value array.
 */
package cn.com.peltario.lt_libs.bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解的方式来定义订阅event
 * 编写订阅方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LtSubscribe {
	String[] value();
}

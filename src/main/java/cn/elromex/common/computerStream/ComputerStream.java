/*
 * Links calculation streams into a chain in which each stream points to a parent it falls back on.
 * getValue in this class only asks the parent, so the value comes from the first link up the chain
 * that supplies one, and a chain where no link supplies one yields null. New links are made in two
 * ways: by building a subclass instance around an existing stream through reflection, or by
 * setting the parent of an existing child.
 */
package cn.elromex.common.computerStream;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ComputerStream<T> {
	/**
	 * 文件内容:父计算流,继承下来的值
	 */
	protected ComputerStream<T> computerStream = null;
	/**
	 * 计算流运行着的对象
	 */
	protected List<Object> targets = null;

	public ComputerStream() {
	}

	public ComputerStream(ComputerStream<T> computerStream) {
		this.computerStream = computerStream;
	}

	/**
	 * 灵魂代码：如果有父类，就向父类去取出东西
	 * 
	 * @return
	 */
	public T getValue() {
		return computerStream != null ? computerStream.getValue() : null;
	}

	/**
	 * 设置计算流运行着的对象
	 * 
	 * @param targets
	 */
	public void Targets(List<Object> targets) {
		this.targets = targets;
	}

	public void setComputerStream(ComputerStream<T> computerStream) {
		this.computerStream = computerStream;
	}

	public ComputerStream<T> getComputerStream() {
		return this.computerStream;
	}

	/**
	 * 从父级关联子级
	 * 
	 * @param _class
	 * @param computerStream
	 * @return
	 * @throws ClassNotFoundException
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public static ComputerStream<?> cjComputerStream(Class _class,
			ComputerStream<?> computerStream) throws ClassNotFoundException,
			IllegalArgumentException, SecurityException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {
		// The class must have a public constructor that takes a ComputerStream, and the given
		// stream becomes the new object's parent.
		Object objectCopy = _class.getConstructor(ComputerStream.class)
				.newInstance(computerStream);
		return (ComputerStream<?>) objectCopy;
	}

	/**
	 * 从子级关联父级
	 * 
	 * @param computerStream_p
	 * @param computerStream_c
	 * @return
	 */
	public static ComputerStream jionComputerStream(
			ComputerStream computerStream_p, ComputerStream computerStream_c) {
		// Changes the child in place and returns that same object.
		computerStream_c.setComputerStream(computerStream_p);
		return computerStream_c;
	}
}

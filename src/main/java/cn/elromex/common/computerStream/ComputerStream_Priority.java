/*
 * Orders calculation stream classes by the int values of the public constants declared on _class.
 * It uses that order in two ways: to wrap one stream in a new instance of each class, or to chain
 * the streams held by a list of items. Each constant's name must match a class: pgName plus the
 * name gives the class to load, and the simple class name of a held stream is looked up to find
 * its priority. The constant scan runs on first use and is kept once it succeeds.
 */
package cn.elromex.common.computerStream;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 伤害类型的优先级管理
 * 
 * 采用全文件注解的方式，注意类名称的命名为变量，所以需要和你设定的对应，否则会出错，因为需要获取到他们的变量值作排序
 * 
 * 通过变量值从小到大的顺序来决定优先级高低
 * 
 */
public class ComputerStream_Priority {
	/**
	 * 是否已经初始化
	 */
	private boolean initialize = false;
	/**
	 * 排序出来的伤害类型数组
	 */
	private List<Map.Entry<String, Integer>> _infoIds = null;

	/**
	 * 存变量名和变量值
	 */
	private Map<String, Integer> _map = null;

	/**
	 * 所属命名空间
	 */
	private String pgName = null;

	/**
	 * 所属类
	 */
	private Class _class = null;

	public ComputerStream_Priority(Class _class, String pgName) {
		this._class = _class;
		this.pgName = pgName;
	}

	/**
	 * 进行优先级管理:计算流进行出入和合并
	 * 
	 * @param aimName
	 * @param csList
	 * @param computerStream
	 */
	public ComputerStream PriorityManagement_Jion(final String aimName,
			List<IHasComputerStream> csList, ComputerStream computerStream) {
		return PriorityManagement_Jion(aimName, csList, computerStream, null);
	}

	/**
	 * 进行优先级管理:计算流进行出入和合并
	 * 
	 * @param aimName
	 * @param csList
	 * @param computerStream
	 * @param runnable
	 */
	public ComputerStream PriorityManagement_Jion(final String aimName,
			List<IHasComputerStream> csList, ComputerStream computerStream,
			IParamSeter runnable) {
		if (!initialize)
			ReflectTester();

		// Sorts a copy so the caller's list keeps its order; Collections.sort is stable, so items
		// with equal priority keep their input order.
		List<IHasComputerStream> tmpList = new ArrayList<IHasComputerStream>(
				csList);
		// 优先级排序
		Collections.sort(tmpList, new Comparator<IHasComputerStream>() {

			public int compare(IHasComputerStream object1,
					IHasComputerStream object2) {
				// Items with no stream under aimName or an unknown class name sort after the
				// known ones and keep their relative order.
				int r1 = priorityOf(object1, aimName);
				int r2 = priorityOf(object2, aimName);
				return r1 < r2 ? -1 : (r1 == r2 ? 0 : 1);
			}
		});
		// 计算流合并
		for (IHasComputerStream iHasComputerStream : tmpList) {
			HashMap<String, ComputerStream> tmpMap = iHasComputerStream
					.getComputerStreams();

			// Items with no stream under aimName are skipped, and a null starting stream means
			// nothing is linked and null is returned. Example: start stream S, with item X at
			// priority 2 and item Y at priority 1, gives Y.parent = S and X.parent = Y, and X is
			// returned.
			if (computerStream != null && tmpMap.get(aimName) != null) {
				// 流入为上一个流
				tmpMap.get(aimName).setComputerStream(computerStream);
				// 设置值：流入合并之前的值
				if (runnable != null)
					runnable.setParam(tmpMap.get(aimName), computerStream);
				// 流出为当前流
				computerStream = tmpMap.get(aimName);
			}

		}
		return computerStream;
	}

	/**
	 * 调用之前去做伤害处理
	 * 
	 * @param damageModel
	 * @return
	 */
	public ComputerStream PriorityManagement(ComputerStream damageModel) {
		if (!initialize)
			ReflectTester();

		return cjComputerStream(damageModel);
	}

	/**
	 * 按排好的顺序依次用各伤害类型类包装计算流
	 */
	private ComputerStream cjComputerStream(ComputerStream damageModel) {
		ComputerStream _damageModel = damageModel;
		if (_infoIds != null) {
			// Ascending order means the smallest constant wraps the input first and the largest
			// wraps last. Example: constants A = 1 and B = 2 give B(A(damageModel)). If loading
			// any class fails, the stream becomes null, later steps are skipped and null is
			// returned.
			for (int i = 0; i < _infoIds.size(); i++) {
				// 加工后的对象传给了这里之前继承类实例
				if (_damageModel != null)
					_damageModel = cjComputerStream(
							pgName + "." + _infoIds.get(i).getKey(),
							_damageModel);
			}

			return _damageModel;
		} else {
			return _damageModel;
		}
	}

	/**
	 * 从父级关联子级
	 * 
	 * @param className
	 * @param damageModel
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ComputerStream cjComputerStream(String className,
			ComputerStream damageModel) {
		ComputerStream stream;
		try {
			// Needs a public constructor that takes a ComputerStream; any failure, such as a
			// missing class, is printed and turned into null.
			Class<Object> _class = (Class<Object>) Class.forName(className);
			stream = ComputerStream.cjComputerStream(_class, damageModel);
		} catch (Exception e) {
			e.printStackTrace();
			stream = null;
		}
		return stream;
	}

	/**
	 * 取得某项在 aimName 下计算流的优先级值，未知时排在最后
	 */
	private int priorityOf(IHasComputerStream item, String aimName) {
		ComputerStream cs = item.getComputerStreams().get(aimName);
		Integer v = (cs == null || _map == null) ? null : _map.get(cs
				.getClass().getSimpleName());
		return v == null ? Integer.MAX_VALUE : v;
	}

	/**
	 * 使用反射分析器，将算法使用类定义好的伤害类型常量排出序号
	 */
	private void ReflectTester() {
		Map<String, Integer> map = new HashMap<String, Integer>();

		try {
			// getFields returns the public fields, and getInt(null) reads each one as a static
			// int. If any read throws, initialize stays false and _map is not assigned, so the
			// next call scans again.
			Field[] fields = _class.getFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				map.put(field.getName(), (Integer) field.getInt(null));
			}

			initialize = true;
			this._map = map;
			this._infoIds = sort(map);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将定义好的伤害类型常量，按值从小到大排序
	 * 
	 * @param map
	 * @return
	 */
	private List<Map.Entry<String, Integer>> sort(Map<String, Integer> map) {
		// 通过ArrayList构造函数把map.entrySet()转换成list
		List<Map.Entry<String, Integer>> infoIds = new ArrayList<Map.Entry<String, Integer>>(
				map.entrySet());
		// 通过比较器实现比较排序
		Collections.sort(infoIds, new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> o1,
					Map.Entry<String, Integer> o2) {
				return (o1.getValue() - o2.getValue());
			}
		});
		return infoIds;
	}

	/**
	 * 关联的参数
	 * 
	 */
	public interface IParamSeter {

		/**
		 * 设置参数
		 * 
		 * @param steam
		 *            当前要设置参数
		 * @param pSteam
		 *            当前/需要流级联的流
		 */
		public void setParam(ComputerStream steam, ComputerStream pSteam);
	}
}

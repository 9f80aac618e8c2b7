/*
 * Works out the price and build time of a tower and fills a tower record with its starting build
 * state. Prices come from configuration values chosen by tower type, while build time is read from
 * a computation stream kept in a field. refresh_CSP rebuilds that stream from a build parameter
 * and joins it with outside streams through a priority manager, so a time reflects a given
 * parameter only after refresh_CSP has been called with it. getCreateInfo then stamps the tower
 * with the shared clock's time, its workers, level 0, zeroed transformation entries and a plugin,
 * and getTowerInfo supplies display text and an icon per type.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.ComputerStream_BuildTime;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.ComputerStream_TowerBuildBaseTime;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.ParamSeter_Build;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.TowerBuildTimeParameter;
import cn.solleno.goblinTD.vo.Vo_CF_CreateAndUpgrade;
import cn.solleno.goblinTD.vo.Vo_Computer_Priority;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_TowerInfo;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.common.Map_Util;
import cn.elromex.common.computerStream.ComputerStream_Priority;
import cn.elromex.common.computerStream.IHasComputerStream;
import cn.elromex.common.computerStream.IUseComputerStream;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 功能说明:和建塔有关的服务类。
 */
public class Service_Create implements IUseComputerStream {
    private Service_Conf service_Conf = null;
    private Service_Archive service_Archive = null;
    private Context context = null;
    private Vo_Tower vo_Tower = null;
    private Service_Clock service_Clock = null;
    private ComputerStream_Priority.IParamSeter paramSeter = null;

    /**
     * Key under which this class's time stream joins the priority manager: the fully qualified
     * class name followed by "_build".
     */
    public static final String CSP_AimName_creatTower = Service_Create.class
            .getName() + "_build";
    /**
     * Built once in the constructor and reused by every refresh_CSP call.
     */
    private ComputerStream_Priority creatTower_Priority = null;
    /**
     * The stream getCreateTime reads; refresh_CSP replaces it with the stream returned by the
     * priority manager.
     */
    private ComputerStream_BuildTime cs_towrBulidTime = new ComputerStream_TowerBuildBaseTime(
            service_Conf, context);

    public Service_Create(Context context, Service_Conf service_Conf,
            Service_Archive service_Archive, Service_Clock service_Clock) {
        super();
        this.context = context;
        this.service_Conf = service_Conf;
        this.service_Archive = service_Archive;
        this.service_Clock = service_Clock;
        // 创建优先级类，此优先级针对特定的塔建造时间公式进行优先级计算，如果有一个新的塔建造公式或者塔建造系数，
        // 需要把新的priority_Type值和公式一起传入。
        creatTower_Priority = new ComputerStream_Priority(
                Vo_Computer_Priority.TowerCreat_Time.class,
                ComputerStream_TowerBuildBaseTime.class.getPackage().getName());
        this.paramSeter = new ParamSeter_Build();// 用于优先级的设置塔建造时间需要的参数
    }

    /**
     * Changes the passed vo_Tower in place and returns that same object. creatWorkers must not be
     * null, because Arrays.asList throws on a null array, and vo_Tower.build with its period,
     * workers and plugin list must already exist.
     */
    public Vo_Tower getCreateInfo(int type, Vo_Tower vo_Tower,
            Vo_Worker[] creatWorkers,
            TowerBuildTimeParameter towerBuildTimeParameter)
            throws NumberFormatException, IllegalArgumentException,
            IllegalAccessException {
        Vo_CF_CreateAndUpgrade voCFBulidAndUpgrade = getCF_Tower_bulid_TimeAndPrice(
                towerBuildTimeParameter, creatWorkers);
        long create_time = voCFBulidAndUpgrade.getBulidTimeLength();
        // Starts the build period at the current clock time with the length from the stream;
        // calculateCreatFinish later reads this startTime back.
        vo_Tower.build.period.reset(service_Clock.getClockGmtTime(),
                create_time);
        vo_Tower.build.period.type = Service_Create.class.getName();
        // 添加Worker数据
        vo_Tower.build.workers.clear();
        vo_Tower.build.workers.addAll(Arrays.asList(creatWorkers));
        // 级别0
        vo_Tower.build.level = 0;
        // 级别信息
        vo_Tower.build.transformation = getTransformation(type,
                vo_Tower.build.transformation);
        // 插件
        Vo_T_Plugins vo_Plugins = new Vo_T_Plugins();
        vo_Plugins.mType = 500;
        vo_Tower.build.plaugins.add(vo_Plugins);

        return vo_Tower;
    }

    /**
     * 功能描述: 获得塔转化信息。对塔初始化时，把当前塔类型的所有转化都初始化为等级0
     * 输入参数:
     * 
     * @param type
     * @param transformation
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws NumberFormatException
     */
    private HashMap<Integer, Integer> getTransformation(int type,
            HashMap<Integer, Integer> transformation)
            throws NumberFormatException, IllegalArgumentException,
            IllegalAccessException {
        if (transformation == null) {
            transformation = new HashMap<Integer, Integer>();
        }
        // getFields returns only public fields, inherited ones included, so non-public constants
        // of Vo_RD are never considered.
        Field[] varNames = Vo_RD.class.getFields();
        // 循环，查找出Vo_RD的所有ID_键，将当前类型对应的键值设置为0于trans中
        for (Field field : varNames) {
            if (field.getName().startsWith("ID_")) {
                // get(null) reads a static field's value, which is then parsed from its text; a
                // value that is not an integer throws NumberFormatException out of getCreateInfo.
                int value = Integer.parseInt(field.get(null).toString());
                // Keeps IDs below Vo_RD.G whose hundreds part equals the tower type; for type 2,
                // an ID of 203 gives 203 / 100 = 2 and is kept, while 310 gives 3 and is skipped.
                if (value < Vo_RD.G && value / 100 == type) {
                    // An existing entry for a matching ID is reset to 0, and entries for other
                    // types are left untouched.
                    transformation.put(value, 0);
                }
            }
        }
        return transformation;

    }

    /**
     * 功能描述: 获得生成塔所需要的时间和金钱。 输入参数:
     * 
     * @param towerBuildTimeParameter
     * @param createWorkers
     * @return
     */
    public Vo_CF_CreateAndUpgrade getCF_Tower_bulid_TimeAndPrice(
            TowerBuildTimeParameter towerBuildTimeParameter,
            Vo_Worker[] createWorkers) {
        // Price depends only on the tower type in the parameter, and time comes from the current
        // stream.
        Vo_CF_CreateAndUpgrade vo_CF_BulidAndUpgrade = new Vo_CF_CreateAndUpgrade();
        vo_CF_BulidAndUpgrade.setPrice(getCreatePrice(towerBuildTimeParameter.towerType));
        vo_CF_BulidAndUpgrade
                .setBulidTimeLength(getCreateTime(towerBuildTimeParameter));
        return vo_CF_BulidAndUpgrade;
    }

    /**
     * 功能描述: test_方法时为了测试而使用的方法，没有对参数内容检测，直接进行实现，可以用它作为生成塔的方法
     * 输入参数:
     * 
     * @param towerBuildTimeParameter
     * @param createWorkers
     * @return
     */
    public Vo_CF_CreateAndUpgrade test_getCreatePrice(
            TowerBuildTimeParameter towerBuildTimeParameter,
            Vo_Worker[] createWorkers) {
        return getCF_Tower_bulid_TimeAndPrice(towerBuildTimeParameter,
                createWorkers);
    }

    /**
     * 功能描述: 测试使用的获得生成塔所需要的时间的方法 输入参数:
     * 
     * @param towerBuildTimeParameter
     * @return
     */
    public long test_getCreateTime(
            TowerBuildTimeParameter towerBuildTimeParameter) {
        return getCreateTime(towerBuildTimeParameter);
    }

    /**
     * 功能描述: 获得生成塔所需要的时间 输入参数:
     * 
     * @param towerBuildTimeParameter
     * @return long
     */
    public long getCreateTime(
            TowerBuildTimeParameter towerBuildTimeParameter) {
        // The value comes from whatever stream refresh_CSP last installed.
        return cs_towrBulidTime.getValue().longValue();
    }

    /**
     * 功能描述: 测试使用的生成塔的方法，可以把此作为生成塔方法。 输入参数:
     * 
     * @param type
     * @return
     */
    public int test_getCreatePrice(int type) {
        return getCreatePrice(type);
    }

    /**
     * 功能描述: 获得生成塔所需要的钱数 输入参数:
     * 
     * @param type
     * @return
     */
    public int getCreatePrice(int type) {
        int createPrice = 0;
        // Tower types map to configuration keys as 0 to "1", 1 to "2", 2 to "4", 3 to "3" and 4 to
        // "5"; types 5 and 6, and any type without a case, cost 0.
        switch (type) {
        case 0:
            createPrice = (int) service_Conf.getParams(context, "CSP", "1",
                    "1", "Create_Price");
            break;
        case 1:
            createPrice = (int) service_Conf.getParams(context, "CSP", "1",
                    "2", "Create_Price");
            break;
        case 2:
            createPrice = (int) service_Conf.getParams(context, "CSP", "1",
                    "4", "Create_Price");
            break;
        case 3:
            createPrice = (int) service_Conf.getParams(context, "CSP", "1",
                    "3", "Create_Price");
            break;
        case 4:
            createPrice = (int) service_Conf.getParams(context, "CSP", "1",
                    "5", "Create_Price");
            break;
        case 5:
            createPrice = 0;
            break;
        case 6:
            createPrice = 0;
            break;
        }
        return createPrice;
    }

    @Override
    public void refresh_CSP(List<IHasComputerStream> computerStreams,
            Object... paramObjects) {
        // Starts from a fresh base stream each time, so the previously joined result is discarded
        // rather than joined a second time.
        cs_towrBulidTime = new ComputerStream_TowerBuildBaseTime(
                service_Conf, context);
        cs_towrBulidTime
                .setTowerBuildTimeParameter((TowerBuildTimeParameter) paramObjects[0]);
        // The joined stream is cast back to the build-time type, and it is what later
        // getCreateTime and getCreateInfo calls read.
        cs_towrBulidTime = (ComputerStream_BuildTime) creatTower_Priority
                .PriorityManagement_Jion(CSP_AimName_creatTower,
                        computerStreams, cs_towrBulidTime, paramSeter);
    }

    @Override
    public void refresh_CSP(
            HashMap<String, IHasComputerStream> computerStreamMap,
            Object... paramObjects) {
        // 把Map转List
        Map_Util<String, IHasComputerStream> map_Util = new Map_Util<String, IHasComputerStream>();
        List<IHasComputerStream> hasComputerStreams = new ArrayList<IHasComputerStream>();
        // Any failure, in the conversion or the list refresh, is printed and not rethrown, so
        // callers of this overload get no signal that the time stream may not have been refreshed.
        try {
            hasComputerStreams = map_Util.hashMap2List(computerStreamMap,
                    hasComputerStreams);
            // 重用List对象刷新方法
            refresh_CSP(hasComputerStreams, paramObjects);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 功能描述: 计算建造完成还剩多长时间 输入参数:
     * 
     * @param towerBuildTimeParameter
     * @param vo_Tower
     * @return
     */
    public long calculateCreatFinish(
            TowerBuildTimeParameter towerBuildTimeParameter, Vo_Tower vo_Tower) {
        long currTime = service_Clock.getClockGmtTime();
        // Remaining time is the start plus the parameter's baseTime minus now, not the length
        // stored in the period; start 1000, baseTime 500 and now 1200 give 300, and the result
        // turns negative once that finish time has passed.
        return (vo_Tower.build.period.startTime + towerBuildTimeParameter.baseTime)
                - currTime;
    }

    /**
     * Types 0 to 6 each select a name, a description and an icon resource.
     */
    public Vo_TowerInfo getTowerInfo(int type) {
        String towerNameString = null, towerDescriptionString = null;
        int picture_Id = 0;
        switch (type) {
        case 0:
            towerNameString = context.getResources()
                    .getString(R.string.tower_0_name);
            towerDescriptionString = context
                    .getString(R.string.tower_0_description);
            picture_Id = R.drawable.towericon_arrow;
            break;
        case 1:
            towerNameString = context.getResources()
                    .getString(R.string.tower_1_name);
            towerDescriptionString = context
                    .getString(R.string.tower_1_description);
            picture_Id = R.drawable.towericon_turret;
            break;
        case 2:
            towerNameString = context.getResources()
                    .getString(R.string.tower_2_name);
            towerDescriptionString = context
                    .getString(R.string.tower_2_description);
            picture_Id = R.drawable.towericon_magic;
            break;
        case 3:
            towerNameString = context.getResources()
                    .getString(R.string.tower_3_name);
            towerDescriptionString = context
                    .getString(R.string.tower_3_description);
            picture_Id = R.drawable.towericon_blade;
            break;
        case 4:
            towerNameString = context.getResources()
                    .getString(R.string.tower_4_name);
            towerDescriptionString = context
                    .getString(R.string.tower_4_description);
            picture_Id = R.drawable.towericon_machine;
            break;
        case 5:
            towerNameString = context.getResources()
                    .getString(R.string.tower_5_name);
            towerDescriptionString = context
                    .getString(R.string.tower_5_description);
            picture_Id = R.drawable.towericon_firecloud;
            break;
        case 6:
            towerNameString = context.getResources()
                    .getString(R.string.tower_6_name);
            towerDescriptionString = context
                    .getString(R.string.tower_6_description);
            picture_Id = R.drawable.towericon_soullight;
            break;
        }

        // A type with no case yields null name and description and an imageID of 0.
        Vo_TowerInfo towerInfo = new Vo_TowerInfo();
        towerInfo.name = towerNameString;
        towerInfo.description = towerDescriptionString;
        towerInfo.imageID = picture_Id;
        return towerInfo;
    }
}

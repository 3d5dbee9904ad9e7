package com.pelnelio.scm.application.data.database;

import android.content.Context;

import app.dao.BannerDao;
import app.dao.GuestRoleDao2;
import app.dao.HideShowDao2;
import app.dao.LabelDao;
import app.dao.LastApiUpdateDao;
import app.dao.LogInUserDao;
import app.dao.LogInUserDao2;
import app.dao.MaintenanceDao;
import app.dao.MasterUrlDao;
import app.dao.MobileValidationsDao;
import app.dao.OutagePolygonDao;
import app.dao.ReadRightRoleDao;
import app.dao.ServiceAddressDao;
import app.dao.UtilityDao;
import app.dao.UtilityDataDao2;

import app.database.RoomHolder;

import app.dispatch.y_2;

import w7.t0_2;

/**
 * Abstract Room database; the concrete class is found by name at runtime by RoomDatabaseFactory.
 */
public abstract class SCMDatabase extends y_2 {

    public abstract UtilityDataDao2 addressDao();

    public abstract LogInUserDao2 contactDao();

    public abstract UtilityDao cacheDao();

    public abstract GuestRoleDao2 profileDao();

    public abstract LogInUserDao serviceDao();

    public abstract ServiceAddressDao paymentDao();

    public abstract BannerDao usageDao();

    public abstract LabelDao billDao();

    public abstract MaintenanceDao notificationDao();

    public abstract HideShowDao2 outageDao();

    public abstract MasterUrlDao tokenDao();

    public abstract MobileValidationsDao meterDao();

    public abstract LastApiUpdateDao historyDao();
    
    public abstract ReadRightRoleDao settingsDao();

    public abstract OutagePolygonDao readingDao();

    /**
     * Single shared holder; GlobalAccess.getDatabase creates the instance through it once.
     */
    public static final Companion holder = new Companion(null);

    public static final class Companion extends RoomHolder<SCMDatabase, Context> {

        /**
         * The argument is ignored; the holder always uses RoomDatabaseFactory as its creator.
         */
        public Companion(t0_2 marker) {
            super(RoomDatabaseFactory.INSTANCE);
        }
    }
}

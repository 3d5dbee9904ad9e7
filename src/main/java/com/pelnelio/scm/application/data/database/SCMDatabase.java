/*
 * Room database whose implementation Room generates, with one DAO accessor per abstract method,
 * fifteen in all. The static holder carries RoomDatabaseFactory as its creator.
 * GlobalAccess.getDatabase calls that creator once with the application, caches the result in
 * holder.instance and nulls the creator. That method is the shown route to a shared instance;
 * calling the factory directly would build a separate database object for the same file.
 */
package com.pelnelio.scm.application.data.database;

import android.content.Context;

import app.dao.MaintenanceDao;
import app.dao.HideShowDao;
import app.dao.MasterUrlDao;
import app.dao.BannerUrlDao;
import app.dao.ThemeConfigDao;
import app.dao.LogInUserDao;
import app.dao.MetricSystemDataDao;
import app.dao.LabelDao;
import app.dao.ServiceAddressDao;
import app.dao.MobileValidationsDao;
import app.dao.OutagePolygonDao;
import app.dao.ReadRightRoleDao;
import app.dao.GuestRoleDao;
import app.dao.UtilityDataDao;
import app.dao.LastApiUpdateDao;

import app.database.RoomHolder;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SCMDatabase extends RoomDatabase {

    public abstract LastApiUpdateDao lastApiUpdateDao();

    public abstract MetricSystemDataDao metricSystemDataDao();

    public abstract UtilityDataDao utilityDataDao();

    public abstract HideShowDao hideShowDao();

    public abstract LogInUserDao logInUserDao();

    public abstract GuestRoleDao guestRoleDao();

    public abstract MaintenanceDao maintenanceDao();

    public abstract BannerUrlDao bannerUrlDao();

    public abstract LabelDao labelDao();

    public abstract MasterUrlDao masterUrlDao();

    public abstract ServiceAddressDao serviceAddressDao();

    public abstract MobileValidationsDao mobileValidationsDao();

    public abstract ThemeConfigDao themeConfigDao();
    
    public abstract ReadRightRoleDao readRightRoleDao();

    public abstract OutagePolygonDao outagePolygonThemeDao();

    /**
     * Created during class initialization; the null marker is ignored by the constructor.
     */
    public static final Companion holder = new Companion(null);

    public static final class Companion extends RoomHolder<SCMDatabase, Context> {

        public Companion(DefaultConstructorMarker marker) {
            // The factory given here is the creator getDatabase invokes once and then clears.
            super(RoomDatabaseFactory.INSTANCE);
        }
    }
}

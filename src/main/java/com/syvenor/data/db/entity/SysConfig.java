/*
 * Maps one row of the sys_config table for Room: a named configuration entry keyed by config_key,
 * with its value, type, frontend marker, remark and audit fields. Unlike CmsVideoSource, the
 * constructor takes id as well, so Room can build fully loaded objects through it alone. The
 * setters are then left for changes made in code before an update.
 */
package com.syvenor.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * No index or unique constraint is declared, so config_key values may repeat and queries filtered
 * on it scan the table.
 */
@Entity(tableName = "sys_config")
public class SysConfig {
  @ColumnInfo(name = "config_key")
  private String configKey;
  @ColumnInfo(name = "config_name")
  private String configName;
  @ColumnInfo(name = "config_type")
  private String configType;
  @ColumnInfo(name = "config_value")
  private String configValue;
  @ColumnInfo(name = "create_by")
  private Integer createBy;
  @ColumnInfo(name = "created_at")
  private Integer createdAt;
  /**
   * No column default is declared here, unlike deleted_at in cms_video_source, so a row inserted
   * with a null deletedAt stores null.
   */
  @ColumnInfo(name = "deleted_at")
  private Integer deletedAt;
  /**
   * Boxed so that passing null to the constructor lets Room generate the key on insert, while a
   * non-null value is written as given.
   */
  @PrimaryKey(autoGenerate = true)
  private Integer id;
  /**
   * Held as a String rather than a boolean, and nothing in this class limits which strings it may
   * hold.
   */
  @ColumnInfo(name = "is_frontend")
  private String isFrontend;
  @ColumnInfo(name = "remark")
  private String remark;
  @ColumnInfo(name = "update_by")
  private Integer updateBy;
  @ColumnInfo(name = "updated_at")
  private Integer updatedAt;

  /**
   * Parameter order differs from field order, so positional calls need care: configName comes
   * before configKey, and createBy and updateBy come before the timestamps.
   */
  public SysConfig(Integer id, String configName, String configKey, String configValue,
                   String configType, String isFrontend, String remark, Integer createBy,
                   Integer updateBy, Integer createdAt, Integer updatedAt, Integer deletedAt) {
    this.id = id;
    this.configName = configName;
    this.configKey = configKey;
    this.configValue = configValue;
    this.configType = configType;
    this.isFrontend = isFrontend;
    this.remark = remark;
    this.createBy = createBy;
    this.updateBy = updateBy;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.deletedAt = deletedAt;
  }

  public String getConfigKey() {
    return configKey;
  }

  public String getConfigName() {
    return configName;
  }

  public String getConfigType() {
    return configType;
  }

  public String getConfigValue() {
    return configValue;
  }

  public Integer getCreateBy() {
    return createBy;
  }

  public Integer getCreatedAt() {
    return createdAt;
  }

  public Integer getDeletedAt() {
    return deletedAt;
  }

  public Integer getId() {
    return id;
  }

  public String getIsFrontend() {
    return isFrontend;
  }

  public String getRemark() {
    return remark;
  }

  public Integer getUpdateBy() {
    return updateBy;
  }

  public Integer getUpdatedAt() {
    return updatedAt;
  }

  public void setConfigKey(String configKey) {
    this.configKey = configKey;
  }

  public void setConfigName(String configName) {
    this.configName = configName;
  }

  public void setConfigType(String configType) {
    this.configType = configType;
  }

  public void setConfigValue(String configValue) {
    this.configValue = configValue;
  }

  public void setCreateBy(Integer createBy) {
    this.createBy = createBy;
  }

  public void setCreatedAt(Integer createdAt) {
    this.createdAt = createdAt;
  }

  public void setDeletedAt(Integer deletedAt) {
    this.deletedAt = deletedAt;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setIsFrontend(String isFrontend) {
    this.isFrontend = isFrontend;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setUpdateBy(Integer updateBy) {
    this.updateBy = updateBy;
  }

  public void setUpdatedAt(Integer updatedAt) {
    this.updatedAt = updatedAt;
  }
}

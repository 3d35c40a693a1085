-- The mobile service's tables. Run at each connection: every statement leaves existing tables alone.
CREATE TABLE IF NOT EXISTS sti_users (id BIGINT AUTO_INCREMENT PRIMARY KEY, login VARCHAR(255) NOT NULL UNIQUE, password VARCHAR(255) NOT NULL,
    first_name VARCHAR(255), last_name VARCHAR(255), language_id INT, domain_id INT, language_charset VARCHAR(64));
CREATE TABLE IF NOT EXISTS sti_user_groups (user_id BIGINT NOT NULL REFERENCES sti_users(id), group_id BIGINT NOT NULL, PRIMARY KEY (user_id, group_id));
CREATE TABLE IF NOT EXISTS sti_user_mobile_device_map (id BIGINT AUTO_INCREMENT PRIMARY KEY, user_id BIGINT NOT NULL, device_token VARCHAR(255) NOT NULL,
    provider_type BIGINT);
CREATE TABLE IF NOT EXISTS sti_modules (id BIGINT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255) NOT NULL UNIQUE, url VARCHAR(1024));
CREATE TABLE IF NOT EXISTS sti_module_group_map (id BIGINT AUTO_INCREMENT PRIMARY KEY, module_id BIGINT NOT NULL, group_id BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS sti_ecoexpml_category_module (id BIGINT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255) NOT NULL, icon_uri VARCHAR(1024),
    parent_category_id BIGINT DEFAULT 0 NOT NULL);
CREATE TABLE IF NOT EXISTS sti_ecoexpml_module_map (id BIGINT AUTO_INCREMENT PRIMARY KEY, eco_category BIGINT NOT NULL, module_id BIGINT NOT NULL,
    eco_display_name VARCHAR(255), ecoexpml VARCHAR(1024), icon_uri VARCHAR(1024));
CREATE TABLE IF NOT EXISTS sti_ecoexpml_group_access (id BIGINT AUTO_INCREMENT PRIMARY KEY, eco_module_id BIGINT NOT NULL, group_id BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS sti_p_alert_transaction (id BIGINT AUTO_INCREMENT PRIMARY KEY, message VARCHAR(4000), created_date TIMESTAMP NOT NULL,
    group_id BIGINT, module_id BIGINT, alert_mode VARCHAR(255), acknowledge_required BOOLEAN DEFAULT FALSE NOT NULL, acknowledged_by BIGINT,
    acknowledged_date TIMESTAMP, acknowledge_comment VARCHAR(4000), snooze_time VARCHAR(255));
CREATE TABLE IF NOT EXISTS sti_p_alerts (id BIGINT AUTO_INCREMENT PRIMARY KEY, message VARCHAR(4000), created_date TIMESTAMP, event_date TIMESTAMP,
    priority INT);
CREATE TABLE IF NOT EXISTS sti_p_alert_acknowledge (id BIGINT AUTO_INCREMENT PRIMARY KEY, alert_id BIGINT NOT NULL, user_id BIGINT, group_id BIGINT,
    device_type BIGINT, alert_status VARCHAR(32), acknowledge_date TIMESTAMP, deleted_date TIMESTAMP);

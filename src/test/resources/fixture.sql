-- Users: alice (groups 10, 20, 50) reads; bob changes his password; carol and dan (group 30) get pushes; erin stores a token.
INSERT INTO sti_users (id, login, password, first_name, last_name) VALUES (1, 'alice', 'secret', 'Alice', 'Smith'),
    (2, 'bob', 'bobpass', 'Bob', 'Jones'), (3, 'carol', 'carolpass', 'Carol', 'King'), (4, 'dan', 'danpass', 'Dan', 'Lee'),
    (5, 'erin', 'erinpass', 'Erin', 'Moss');
INSERT INTO sti_user_groups (user_id, group_id) VALUES (1, 10), (1, 20), (1, 50), (2, 10), (3, 30), (4, 30), (5, 40);
-- Module 1 (tablet) is open to groups 10, 20 and 99; module 2 to groups 10 and 50.
INSERT INTO sti_modules (id, name, url) VALUES (1, 'tablet', 'http://localhost/tablet'), (2, 'phone', NULL);
INSERT INTO sti_module_group_map (module_id, group_id) VALUES (1, 10), (1, 20), (1, 99), (2, 10), (2, 50);
INSERT INTO sti_ecoexpml_category_module (id, name, icon_uri, parent_category_id) VALUES (1, 'Weather', 'weather.png', 0),
    (2, 'Roads & traffic', NULL, 0), (3, 'Dashboards', NULL, 0), (4, 'Storm cells', NULL, 1), (5, 'Restricted', NULL, 0);
INSERT INTO sti_ecoexpml_module_map (id, eco_category, module_id, eco_display_name, ecoexpml, icon_uri) VALUES
    (101, 1, 1, 'Storms', 'Storms.ecoexpml', NULL), (102, 1, 1, 'Rain', 'Rain.ecoexpml', NULL), (103, 2, 1, 'Jams', 'Jams.ecoexpml', NULL),
    (104, 3, 1, 'Overview', 'Overview.ecoexpml', NULL), (105, 4, 1, 'Cells', 'Cells.ecoexpml', NULL),
    (106, 5, 1, 'Secret', 'Secret.ecoexpml', NULL), (107, 2, 2, 'Phone jams', 'PhoneJams.ecoexpml', NULL);
INSERT INTO sti_ecoexpml_group_access (eco_module_id, group_id) VALUES (101, 10), (102, 99), (103, 20), (104, 10), (105, 10),
    (106, 99), (107, 50);
-- Alerts of the tablet module for groups 10 and 20; 1003 is for group 99, 1004 for the phone module.
INSERT INTO sti_p_alert_transaction (id, message, created_date, group_id, module_id, alert_mode, acknowledge_required) VALUES
    (1001, 'Flood warning', DATEADD('DAY', -1, CURRENT_TIMESTAMP), 10, 1, 'critical', TRUE),
    (1002, 'Road closed', DATEADD('DAY', -2, CURRENT_TIMESTAMP), 20, 1, 'info', FALSE),
    (1003, 'Other group', DATEADD('DAY', -1, CURRENT_TIMESTAMP), 99, 1, 'critical', TRUE),
    (1004, 'Other module', DATEADD('DAY', -1, CURRENT_TIMESTAMP), 10, 2, 'critical', TRUE),
    (1005, 'Old storm', TIMESTAMP '2020-01-15 10:00:00', 10, 1, 'critical', TRUE),
    (1006, 'Power cut', DATEADD('DAY', -3, CURRENT_TIMESTAMP), 20, 1, 'critical', TRUE),
    (1007, 'Old notice', TIMESTAMP '2020-01-20 10:00:00', 20, 1, 'info', FALSE);
INSERT INTO sti_p_alerts (id, message, created_date, event_date, priority) VALUES
    (1, 'Gateway down', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 1), (2, 'Disk < 5% & full', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 2);

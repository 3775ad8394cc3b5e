-- Sample rows of the prebuilt database (after schema.sql). Dates: epoch ms; events 09:00-18:00 Europe/Berlin (08:00-17:00 UTC).
-- Attachment urls in DATA point at the local update server stand-in (http://localhost:8765).

-- Locations on the maps HallA and HallB; 5, 6 and 11 hold the events, 5, 6, 11 and 12 are points of interest
INSERT INTO TDOM_LOC (_id, IDENTIFIER, BOOTH, BOOTH_LABEL, DATA, INSIDE_ID, MAP, SEARCH_STRING, SORT_ORDER, SORT_STRING, TITLE, VISIBLE_AT_STANDARD_VIEWING_DISTANCE, X, Y, Z, POINT_OF_INTEREST_ID) VALUES
(1, 'tdomloc_1', 'A10', 'A10', '{"remote_id":"3001"}', 'L1', 'Hall A', 'booth a10 a10 halla', 1.0, 'booth a10', 'Booth A10', 1, -0.7, 0.5, 0.0, NULL),
(2, 'tdomloc_2', 'A12', 'A12', '{"remote_id":"3002"}', 'L2', 'Hall A', 'booth a12 a12 halla', 2.0, 'booth a12', 'Booth A12', 1, -0.4, 0.5, 0.0, NULL),
(3, 'tdomloc_3', 'A14', 'A14', '{"remote_id":"3003"}', 'L3', 'Hall A', 'booth a14 a14 halla', 3.0, 'booth a14', 'Booth A14', 1, -0.1, 0.5, 0.0, NULL),
(4, 'tdomloc_4', 'A20', 'A20', '{"remote_id":"3004"}', 'L4', 'Hall A', 'booth a20 a20 halla', 4.0, 'booth a20', 'Booth A20', 1, 0.3, 0.2, 0.0, NULL),
(5, 'tdomloc_5', 'A30', 'Forum A', '{"remote_id":"3005"}', 'L5', 'Hall A', 'forum a a30 halla', 5.0, 'forum a', 'Forum A', 1, 0.6, -0.4, 0.0, 1),
(6, 'tdomloc_6', 'A40', 'Workshop Room', '{"remote_id":"3006"}', 'L6', 'Hall A', 'workshop room a40 halla', 6.0, 'workshop room', 'Workshop Room', 1, -0.5, -0.6, 0.0, 2),
(7, 'tdomloc_7', 'B10', 'B10', '{"remote_id":"3007"}', 'L7', 'Hall B', 'booth b10 b10 hallb', 7.0, 'booth b10', 'Booth B10', 1, -0.6, 0.6, 0.0, NULL),
(8, 'tdomloc_8', 'B12', 'B12', '{"remote_id":"3008"}', 'L8', 'Hall B', 'booth b12 b12 hallb', 8.0, 'booth b12', 'Booth B12', 1, -0.2, 0.6, 0.0, NULL),
(9, 'tdomloc_9', 'B14', 'B14', '{"remote_id":"3009"}', 'L9', 'Hall B', 'booth b14 b14 hallb', 9.0, 'booth b14', 'Booth B14', 1, 0.2, 0.6, 0.0, NULL),
(10, 'tdomloc_10', 'B20', 'B20', '{"remote_id":"3010"}', 'L10', 'Hall B', 'booth b20 b20 hallb', 10.0, 'booth b20', 'Booth B20', 1, 0.6, 0.3, 0.0, NULL),
(11, 'tdomloc_11', 'B30', 'Stage B', '{"remote_id":"3011"}', 'L11', 'Hall B', 'stage b b30 hallb', 11.0, 'stage b', 'Stage B', 1, 0.0, -0.5, 0.0, 3),
(12, 'tdomloc_12', 'B40', 'Cafe B', '{"remote_id":"3012"}', 'L12', 'Hall B', 'cafe b b40 hallb', 12.0, 'cafe b', 'Cafe B', 1, 0.7, -0.7, 0.0, 4);
-- Booth A10 has a floor polygon with a logo on it
UPDATE TDOM_LOC SET POLYGON = '-0.75 0.45,-0.65 0.45,-0.65 0.55,-0.75 0.55', DATA = '{"remote_id":"3001","FLOORPLAN_LOGO":[{"type":"png","url":"http://localhost:8765/tdomloc/3001/FLOORPLAN_LOGO/0/images_large.png"}]}' WHERE _id = 1;

-- Categories: exhibitor topics, the sponsors (remote_id TOP_BRAND), event kinds with colours, facilities
INSERT INTO CATEGORY (_id, IDENTIFIER, COLOR, DATA, INSIDE_ID, REMOTE_ID, SEARCH_STRING, SECTION_ID, SORT_ORDER, SORT_STRING, TITLE) VALUES
(1, 'category_1', NULL, '{}', 'C1', 'cat-audio', 'audio', 'A', 1.0, 'audio', 'Audio'),
(2, 'category_2', NULL, '{}', 'C2', 'cat-lighting', 'lighting', 'L', 2.0, 'lighting', 'Lighting'),
(3, 'category_3', NULL, '{}', 'C3', 'cat-stage', 'stage and rigging', 'S', 3.0, 'stage and rigging', 'Stage and Rigging'),
(4, 'category_4', NULL, '{}', 'C4', 'cat-instruments', 'instruments', 'I', 4.0, 'instruments', 'Instruments'),
(5, 'category_5', NULL, '{}', 'C5', 'TOP_BRAND', 'top brands', 'T', 5.0, 'top brands', 'Top Brands'),
(6, 'category_6', '#1E88E5', '{}', 'C6', 'cat-talk', 'talk', 'T', 6.0, 'talk', 'Talk'),
(7, 'category_7', '#43A047', '{}', 'C7', 'cat-workshop', 'workshop', 'W', 7.0, 'workshop', 'Workshop'),
(8, 'category_8', '#E53935', '{}', 'C8', 'cat-show', 'show', 'S', 8.0, 'show', 'Show'),
(9, 'category_9', '#8E24AA', '{}', 'C9', 'cat-facilities', 'facilities', 'F', 9.0, 'facilities', 'Facilities');

-- 24 exhibitors: section_id = first letter, sort_string = lower-case name, DATA holds addresses and attachments
INSERT INTO EXHIBITOR (_id, IDENTIFIER, CONTENT, COUNTRY_CODE, DATA, INSIDE_ID, REMOTE_ID, SEARCH_STRING, SECTION_ID, SHORT_TITLE, SORT_ORDER, SORT_STRING, TITLE, TDOM_LOC_ID) VALUES
(1, 'exhibitor_1', 'Amberline Audio designs compact loudspeakers, monitors and amplifiers for touring crews, theatres and houses of worship. At the show the team presents its new line array, a lightweight subwoofer and remote monitoring software, with daily listening sessions at booth A10 and a workshop on system tuning.', 'NL', '{"addresses":[{"street":"Mill Lane 12","postal_code":"3511 AB","locality":"Utrecht","country_code":"NL","email":"info@amberline.example","website":"https://www.amberline.example","phone_numbers":[{"label":"Phone","number":"+00 2 555 0101"},{"label":"Fax","number":"+00 2 555 0201"}]}],"first_name":"Mira","last_name":"Falk","gallery":[{"type":"jpg","url":"http://localhost:8765/exhibitor/1001/gallery/0/images_large.jpg"},{"type":"jpg","url":"http://localhost:8765/exhibitor/1001/gallery/1/images_large.jpg"},{"type":"jpg","url":"http://localhost:8765/exhibitor/1001/gallery/2/images_large.jpg"}],"TOP_BRAND":[{"type":"png","url":"http://localhost:8765/exhibitor/1001/TOP_BRAND/0/images_large.png"}]}', 'e1', '1001', 'amberline audio audio utrecht', 'A', 'Amberline', 1.0, 'amberline audio', 'Amberline Audio', 1),
(2, 'exhibitor_2', 'Arvale Lighting presents new lighting equipment for stages, studios and venues.', 'GB', '{"addresses":[{"street":"Station Square 1","postal_code":"LS1 4AP","locality":"Leeds","country_code":"GB","email":"info@arvale.example","website":"https://www.arvale.example","phone_numbers":[{"label":"Phone","number":"+00 3 555 0102"},{"label":"Fax","number":"+00 3 555 0202"}]}],"first_name":"Jonas","last_name":"Berg","gallery":[{"type":"jpg","url":"http://localhost:8765/exhibitor/1002/gallery/0/images_large.jpg"},{"type":"jpg","url":"http://localhost:8765/exhibitor/1002/gallery/1/images_large.jpg"},{"type":"jpg","url":"http://localhost:8765/exhibitor/1002/gallery/2/images_large.jpg"}]}', 'e2', '1002', 'arvale lighting lighting leeds', 'A', 'Arvale', 2.0, 'arvale lighting', 'Arvale Lighting', 2),
(3, 'exhibitor_3', 'Ashgrove Rigging presents new stage and rigging equipment for stages, studios and venues.', 'FR', '{"addresses":[{"street":"Canal Street 27","postal_code":"69002","locality":"Lyon","country_code":"FR","email":"info@ashgrove.example","website":"https://www.ashgrove.example","phone_numbers":[{"label":"Phone","number":"+00 4 555 0103"},{"label":"Fax","number":"+00 4 555 0203"}]}],"first_name":"Tess","last_name":"Hale"}', 'e3', '1003', 'ashgrove rigging stage and rigging lyon', 'A', 'Ashgrove', 3.0, 'ashgrove rigging', 'Ashgrove Rigging', 3),
(4, 'exhibitor_4', 'Birchmoor Instruments presents new instruments equipment for stages, studios and venues.', 'AT', '{"addresses":[{"street":"Market Row 8","postal_code":"8010","locality":"Graz","country_code":"AT","email":"info@birchmoor.example","website":"https://www.birchmoor.example","phone_numbers":[{"label":"Phone","number":"+00 5 555 0104"},{"label":"Fax","number":"+00 5 555 0204"}]}],"first_name":"Anton","last_name":"Lind"}', 'e4', '1004', 'birchmoor instruments instruments graz', 'B', 'Birchmoor', 4.0, 'birchmoor instruments', 'Birchmoor Instruments', 4),
(5, 'exhibitor_5', 'Bluefen Media presents new audio equipment for stages, studios and venues.', 'DK', '{"addresses":[]}', 'e5', '1005', 'bluefen media audio aarhus', 'B', 'Bluefen', 5.0, 'bluefen media', 'Bluefen Media', 7),
(6, 'exhibitor_6', 'Brisco Displays presents new lighting equipment for stages, studios and venues.', 'SE', '{"addresses":[{"street":"Harbour Road 4","postal_code":"","locality":"Malmo","country_code":"SE","email":"info@brisco.example","website":"https://www.brisco.example","phone_numbers":[{"label":"Phone","number":"+00 7 555 0106"},{"label":"Fax","number":"+00 7 555 0206"}]}]}', 'e6', '1006', 'brisco displays lighting malmo', 'B', 'Brisco', 6.0, 'brisco displays', 'Brisco Displays', 8),
(7, 'exhibitor_7', 'Cedarholm Acoustics presents new audio equipment for stages, studios and venues.', 'IT', '{"addresses":[{"street":"","postal_code":"10121","locality":"Torino","country_code":"IT","email":"info@cedarholm.example","website":"https://www.cedarholm.example","phone_numbers":[{"label":"Phone","number":"+00 8 555 0107"},{"label":"Fax","number":"+00 8 555 0207"}]}]}', 'e7', '1007', 'cedarholm acoustics audio torino', 'C', 'Cedarholm', 7.0, 'cedarholm acoustics', 'Cedarholm Acoustics', 9),
(8, 'exhibitor_8', 'Corvane Cables presents new stage and rigging equipment for stages, studios and venues.', 'DE', '{"addresses":[{"street":"Station Square 1","postal_code":"10115","locality":"Berlin","country_code":"DE","email":"info@corvane.example","website":"https://www.corvane.example","phone_numbers":[{"label":"Phone","number":"+00 9 555 0108"},{"label":"Fax","number":"+00 9 555 0208"}]}]}', 'e8', '1008', 'corvane cables stage and rigging berlin', 'C', 'Corvane', 8.0, 'corvane cables', 'Corvane Cables', 10),
(9, 'exhibitor_9', 'Dunmere Sound Lab presents new audio equipment for stages, studios and venues.', 'NL', '{"addresses":[{"street":"Canal Street 27","postal_code":"3511 AB","locality":"Utrecht","country_code":"NL","email":"info@dunmere.example","website":"https://www.dunmere.example","phone_numbers":[{"label":"Phone","number":"+00 1 555 0109"},{"label":"Fax","number":"+00 1 555 0209"}]}],"gallery":[{"type":"jpg","url":"http://localhost:8765/exhibitor/1009/gallery/0/images_large.jpg"},{"type":"jpg","url":"http://localhost:8765/exhibitor/1009/gallery/1/images_large.jpg"},{"type":"jpg","url":"http://localhost:8765/exhibitor/1009/gallery/2/images_large.jpg"}],"TOP_BRAND":[{"type":"png","url":"http://localhost:8765/exhibitor/1009/TOP_BRAND/0/images_large.png"}]}', 'e9', '1009', 'dunmere sound lab audio utrecht', 'D', 'Dunmere', 9.0, 'dunmere sound lab', 'Dunmere Sound Lab', 1),
(10, 'exhibitor_10', 'Driftwell Drums presents new instruments equipment for stages, studios and venues.', 'GB', '{"addresses":[{"street":"Market Row 8","postal_code":"LS1 4AP","locality":"Leeds","country_code":"GB","email":"info@driftwell.example","website":"https://www.driftwell.example","phone_numbers":[{"label":"Phone","number":"+00 2 555 0110"},{"label":"Fax","number":"+00 2 555 0210"}]}]}', 'e10', '1010', 'driftwell drums instruments leeds', 'D', 'Driftwell', 10.0, 'driftwell drums', 'Driftwell Drums', 2),
(11, 'exhibitor_11', 'Emberlow Effects presents new lighting equipment for stages, studios and venues.', 'FR', '{"addresses":[{"street":"Orchard Way 15","postal_code":"69002","locality":"Lyon","country_code":"FR","email":"info@emberlow.example","website":"https://www.emberlow.example","phone_numbers":[{"label":"Phone","number":"+00 3 555 0111"},{"label":"Fax","number":"+00 3 555 0211"}]}]}', 'e11', '1011', 'emberlow effects lighting lyon', 'E', 'Emberlow', 11.0, 'emberlow effects', 'Emberlow Effects', 3),
(12, 'exhibitor_12', 'Fenwyn Fabrics presents new stage and rigging equipment for stages, studios and venues.', 'AT', '{"addresses":[{"street":"Harbour Road 4","postal_code":"8010","locality":"Graz","country_code":"AT","email":"info@fenwyn.example","website":"https://www.fenwyn.example","phone_numbers":[{"label":"Phone","number":"+00 4 555 0112"},{"label":"Fax","number":"+00 4 555 0212"}]}]}', 'e12', '1012', 'fenwyn fabrics stage and rigging graz', 'F', 'Fenwyn', 12.0, 'fenwyn fabrics', 'Fenwyn Fabrics', 4),
(13, 'exhibitor_13', 'Granholt Cases presents new stage and rigging equipment for stages, studios and venues.', 'DK', '{"addresses":[{"street":"Mill Lane 12","postal_code":"8000","locality":"Aarhus","country_code":"DK","email":"info@granholt.example","website":"https://www.granholt.example","phone_numbers":[{"label":"Phone","number":"+00 5 555 0113"},{"label":"Fax","number":"+00 5 555 0213"}]}]}', 'e13', '1013', 'granholt cases stage and rigging aarhus', 'G', 'Granholt', 13.0, 'granholt cases', 'Granholt Cases', 7),
(14, 'exhibitor_14', 'Harrowby Pianos presents new instruments equipment for stages, studios and venues.', 'SE', '{"addresses":[{"street":"Station Square 1","postal_code":"211 20","locality":"Malmo","country_code":"SE","email":"info@harrowby.example","website":"https://www.harrowby.example","phone_numbers":[{"label":"Phone","number":"+00 6 555 0114"},{"label":"Fax","number":"+00 6 555 0214"}]}]}', 'e14', '1014', 'harrowby pianos instruments malmo', 'H', 'Harrowby', 14.0, 'harrowby pianos', 'Harrowby Pianos', 8),
(15, 'exhibitor_15', 'Hollin Amplification presents new audio equipment for stages, studios and venues.', 'IT', '{"addresses":[{"street":"Canal Street 27","postal_code":"10121","locality":"Torino","country_code":"IT","email":"info@hollin.example","website":"https://www.hollin.example","phone_numbers":[{"label":"Phone","number":"+00 7 555 0115"},{"label":"Fax","number":"+00 7 555 0215"}]}],"TOP_BRAND":[{"type":"png","url":"http://localhost:8765/exhibitor/1015/TOP_BRAND/0/images_large.png"}]}', 'e15', '1015', 'hollin amplification audio torino', 'H', 'Hollin', 15.0, 'hollin amplification', 'Hollin Amplification', 9),
(16, 'exhibitor_16', 'Indrel Staging presents new stage and rigging equipment for stages, studios and venues.', 'DE', '{"addresses":[{"street":"Market Row 8","postal_code":"10115","locality":"Berlin","country_code":"DE","email":"info@indrel.example","website":"https://www.indrel.example","phone_numbers":[{"label":"Phone","number":"+00 8 555 0116"},{"label":"Fax","number":"+00 8 555 0216"}]}]}', 'e16', '1016', 'indrel staging stage and rigging berlin', 'I', 'Indrel', 16.0, 'indrel staging', 'Indrel Staging', 10),
(17, 'exhibitor_17', 'Juniva Strings presents new instruments equipment for stages, studios and venues.', 'NL', '{"addresses":[{"street":"Orchard Way 15","postal_code":"3511 AB","locality":"Utrecht","country_code":"NL","email":"info@juniva.example","website":"https://www.juniva.example","phone_numbers":[{"label":"Phone","number":"+00 9 555 0117"},{"label":"Fax","number":"+00 9 555 0217"}]}]}', 'e17', '1017', 'juniva strings instruments utrecht', 'J', 'Juniva', 17.0, 'juniva strings', 'Juniva Strings', 1),
(18, 'exhibitor_18', 'Kestwin Microphones presents new audio equipment for stages, studios and venues.', 'GB', '{"addresses":[{"street":"Harbour Road 4","postal_code":"LS1 4AP","locality":"Leeds","country_code":"GB","email":"info@kestwin.example","website":"https://www.kestwin.example","phone_numbers":[{"label":"Phone","number":"+00 1 555 0118"},{"label":"Fax","number":"+00 1 555 0218"}]}]}', 'e18', '1018', 'kestwin microphones audio leeds', 'K', 'Kestwin', 18.0, 'kestwin microphones', 'Kestwin Microphones', 2),
(19, 'exhibitor_19', 'Lumora Projection presents new lighting equipment for stages, studios and venues.', 'FR', '{"addresses":[{"street":"Mill Lane 12","postal_code":"69002","locality":"Lyon","country_code":"FR","email":"info@lumora.example","website":"https://www.lumora.example","phone_numbers":[{"label":"Phone","number":"+00 2 555 0119"},{"label":"Fax","number":"+00 2 555 0219"}]}]}', 'e19', '1019', 'lumora projection lighting lyon', 'L', 'Lumora', 19.0, 'lumora projection', 'Lumora Projection', 3),
(20, 'exhibitor_20', 'Marrow Keys presents new instruments equipment for stages, studios and venues.', 'AT', '{"addresses":[{"street":"Station Square 1","postal_code":"8010","locality":"Graz","country_code":"AT","email":"info@marrow.example","website":"https://www.marrow.example","phone_numbers":[{"label":"Phone","number":"+00 3 555 0120"},{"label":"Fax","number":"+00 3 555 0220"}]}]}', 'e20', '1020', 'marrow keys instruments graz', 'M', 'Marrow', 20.0, 'marrow keys', 'Marrow Keys', 4),
(21, 'exhibitor_21', 'Northelm Speakers presents new audio equipment for stages, studios and venues.', 'DK', '{"addresses":[{"street":"Canal Street 27","postal_code":"8000","locality":"Aarhus","country_code":"DK","email":"info@northelm.example","website":"https://www.northelm.example","phone_numbers":[{"label":"Phone","number":"+00 4 555 0121"},{"label":"Fax","number":"+00 4 555 0221"}]}],"TOP_BRAND":[{"type":"png","url":"http://localhost:8765/exhibitor/1021/TOP_BRAND/0/images_large.png"}]}', 'e21', '1021', 'northelm speakers audio aarhus', 'N', 'Northelm', 21.0, 'northelm speakers', 'Northelm Speakers', 7),
(22, 'exhibitor_22', 'Orlin Visuals presents new lighting equipment for stages, studios and venues.', 'SE', '{"addresses":[{"street":"Market Row 8","postal_code":"211 20","locality":"Malmo","country_code":"SE","email":"info@orlin.example","website":"https://www.orlin.example","phone_numbers":[{"label":"Phone","number":"+00 5 555 0122"},{"label":"Fax","number":"+00 5 555 0222"}]}]}', 'e22', '1022', 'orlin visuals lighting malmo', 'O', 'Orlin', 22.0, 'orlin visuals', 'Orlin Visuals', 8),
(23, 'exhibitor_23', 'Pellwick Pedals presents new instruments equipment for stages, studios and venues.', 'IT', '{"addresses":[{"street":"Orchard Way 15","postal_code":"10121","locality":"Torino","country_code":"IT","email":"info@pellwick.example","website":"https://www.pellwick.example","phone_numbers":[{"label":"Phone","number":"+00 6 555 0123"},{"label":"Fax","number":"+00 6 555 0223"}]}]}', 'e23', '1023', 'pellwick pedals instruments torino', 'P', 'Pellwick', 23.0, 'pellwick pedals', 'Pellwick Pedals', 9),
(24, 'exhibitor_24', 'Quillon Controls presents new stage and rigging equipment for stages, studios and venues.', 'DE', '{"addresses":[{"street":"Harbour Road 4","postal_code":"10115","locality":"Berlin","country_code":"DE","email":"info@quillon.example","website":"https://www.quillon.example","phone_numbers":[{"label":"Phone","number":"+00 7 555 0124"},{"label":"Fax","number":"+00 7 555 0224"}]}]}', 'e24', '1024', 'quillon controls stage and rigging berlin', 'Q', 'Quillon', 24.0, 'quillon controls', 'Quillon Controls', 10);

-- Exhibitor locations (main location first; every third exhibitor has a second one)
INSERT INTO EXHIBITOR_TDOM_LOC (EXHIBITOR_ID, TDOM_LOC_ID) VALUES
(1, 1),
(2, 2),
(3, 3),
(3, 8),
(4, 4),
(5, 7),
(6, 8),
(6, 1),
(7, 9),
(8, 10),
(9, 1),
(9, 4),
(10, 2),
(11, 3),
(12, 4),
(12, 9),
(13, 7),
(14, 8),
(15, 9),
(15, 2),
(16, 10),
(17, 1),
(18, 2),
(18, 7),
(19, 3),
(20, 4),
(21, 7),
(21, 10),
(22, 8),
(23, 9),
(24, 10),
(24, 3);

INSERT INTO EXHIBITOR_CATEGORY (EXHIBITOR_ID, CATEGORY_ID) VALUES
(1, 1),
(2, 2),
(3, 3),
(4, 4),
(5, 1),
(6, 2),
(7, 1),
(8, 3),
(9, 1),
(10, 4),
(11, 2),
(12, 3),
(13, 3),
(14, 4),
(15, 1),
(16, 3),
(17, 4),
(18, 1),
(19, 2),
(20, 4),
(21, 1),
(22, 2),
(23, 4),
(24, 3),
(1, 5),
(9, 5),
(15, 5),
(21, 5);

-- Producers (people behind products) and their exhibitors
INSERT INTO PRODUCER (_id, IDENTIFIER, ACADEMIC_TITLE, CONTENT, COUNTRY_CODE, DATA, FIRST_NAME, IMAGE_COUNT, INSIDE_ID, JOB_DESCRIPTION, LAST_NAME, REMOTE_ID, SEARCH_STRING, SECTION_ID, SORT_ORDER, SORT_STRING) VALUES
(1, 'producer_1', 'Dr.', 'Lena Vogt works as chief acoustician.', 'DE', '{"addresses":[{"street":"Studio Lane 1","postal_code":"10001","locality":"Berlin","country_code":"DE","email":"lena@studio.example","website":"https://studio.example","phone_numbers":[{"label":"Mobile","number":"+00 170 555 001"}]}]}', 'Lena', 1, 'p1', 'Chief Acoustician', 'Vogt', '2001', 'lena vogt chief acoustician', 'V', 1.0, 'vogt lena'),
(2, 'producer_2', '', 'Samir Okafor works as lighting designer.', 'GB', '{}', 'Samir', 1, 'p2', 'Lighting Designer', 'Okafor', '2002', 'samir okafor lighting designer', 'O', 2.0, 'okafor samir'),
(3, 'producer_3', 'Prof.', 'Ines Moreau works as instrument maker.', 'FR', '{}', 'Ines', 1, 'p3', 'Instrument Maker', 'Moreau', '2003', 'ines moreau instrument maker', 'M', 3.0, 'moreau ines');

INSERT INTO PRODUCER_EXHIBITOR (PRODUCER_ID, EXHIBITOR_ID) VALUES
(1, 1),
(2, 2),
(3, 4),
(1, 21);

INSERT INTO BRAND (_id, IDENTIFIER, CONTENT, COUNTRY_CODE, DATA, INSIDE_ID, REMOTE_ID, SEARCH_STRING, SECTION_ID, SHORT_TITLE, SORT_ORDER, SORT_STRING, TITLE, EXHIBITOR_ID) VALUES
(1, 'brand_1', 'Touring loudspeakers.', 'DE', '{}', 'b1', '4001', 'amber pro', 'A', 'Amber Pro', 1.0, 'amber pro', 'Amber Pro', 1),
(2, 'brand_2', 'Stage lights.', 'NL', '{}', 'b2', '4002', 'arvale beam', 'A', 'Arvale Beam', 2.0, 'arvale beam', 'Arvale Beam', 2);

-- Products: exhibitors 1, 2 and 9 have three each (their detail images)
INSERT INTO PRODUCT (_id, IDENTIFIER, AUDIO_COUNT, CONTENT, DATA, IMAGE_COUNT, INSIDE_ID, REMOTE_ID, SEARCH_STRING, SECTION_ID, SORT_ORDER, SORT_STRING, TITLE, YEAR, PRODUCER_ID, PROJECT_ID, EXHIBITOR_ID, BRAND_ID) VALUES
(1, 'product_1', 0, '<p>The <b>Line Array L8</b> by Amberline Audio.</p>', '{}', 1, 'pr1', '5001', 'line array l8 amberline audio', 'L', 1.0, 'line array l8', 'Line Array L8', 2027, 1, 1, 1, 1),
(2, 'product_2', 0, '<p>The <b>Subwoofer S18</b> by Amberline Audio.</p>', '{}', 1, 'pr2', '5002', 'subwoofer s18 amberline audio', 'S', 2.0, 'subwoofer s18', 'Subwoofer S18', 2027, 1, NULL, 1, 1),
(3, 'product_3', 0, '<p>The <b>Monitor M12</b> by Amberline Audio.</p>', '{}', 1, 'pr3', '5003', 'monitor m12 amberline audio', 'M', 3.0, 'monitor m12', 'Monitor M12', 2027, NULL, NULL, 1, 1),
(4, 'product_4', 0, '<p>The <b>Beam Spot 300</b> by Arvale Lighting.</p>', '{}', 1, 'pr4', '5004', 'beam spot 300 arvale lighting', 'B', 4.0, 'beam spot 300', 'Beam Spot 300', 2027, 2, NULL, 2, 2),
(5, 'product_5', 0, '<p>The <b>Wash Panel W6</b> by Arvale Lighting.</p>', '{}', 1, 'pr5', '5005', 'wash panel w6 arvale lighting', 'W', 5.0, 'wash panel w6', 'Wash Panel W6', 2027, 2, NULL, 2, 2),
(6, 'product_6', 0, '<p>The <b>Follow Spot F2</b> by Arvale Lighting.</p>', '{}', 1, 'pr6', '5006', 'follow spot f2 arvale lighting', 'F', 6.0, 'follow spot f2', 'Follow Spot F2', 2027, NULL, NULL, 2, NULL),
(7, 'product_7', 0, '<p>The <b>Studio Monitor SM5</b> by Dunmere Sound Lab.</p>', '{}', 1, 'pr7', '5007', 'studio monitor sm5 dunmere sound lab', 'S', 7.0, 'studio monitor sm5', 'Studio Monitor SM5', 2027, NULL, NULL, 9, NULL),
(8, 'product_8', 0, '<p>The <b>Headphone Amp H2</b> by Dunmere Sound Lab.</p>', '{}', 1, 'pr8', '5008', 'headphone amp h2 dunmere sound lab', 'H', 8.0, 'headphone amp h2', 'Headphone Amp H2', 2027, NULL, NULL, 9, NULL),
(9, 'product_9', 0, '<p>The <b>Reference Mic R1</b> by Dunmere Sound Lab.</p>', '{}', 1, 'pr9', '5009', 'reference mic r1 dunmere sound lab', 'R', 9.0, 'reference mic r1', 'Reference Mic R1', 2027, NULL, NULL, 9, NULL),
(10, 'product_10', 0, '<p>The <b>Active Speaker N10</b> by Northelm Speakers.</p>', '{}', 1, 'pr10', '5010', 'active speaker n10 northelm speakers', 'A', 10.0, 'active speaker n10', 'Active Speaker N10', 2027, 1, NULL, 21, NULL);

INSERT INTO PROJECT (_id, IDENTIFIER, CONTENT, DATA, INSIDE_ID, REMOTE_ID, SEARCH_STRING, SECTION_ID, SORT_ORDER, SORT_STRING, TITLE) VALUES
(1, 'project_1', 'Sound design for the opening keynote.', '{}', 'pj1', '6001', 'keynote sound', 'K', 1.0, 'keynote sound', 'Keynote Sound');

INSERT INTO EXHIBITOR_PROJECT (EXHIBITOR_ID, PROJECT_ID) VALUES
(1, 1);

INSERT INTO ATTENDEE (_id, IDENTIFIER, DATA, EMAIL, FIRST_NAME, INSIDE_ID, JOB_DESCRIPTION, LAST_NAME, PHONE_NUMBER, REMOTE_ID, SEARCH_STRING, SECTION_ID, SORT_ORDER, SORT_STRING, EXHIBITOR_ID) VALUES
(1, 'attendee_1', '{}', 'mira.falk@amberline.example', 'Mira', 'a1', 'Sales', 'Falk', '+00 2 555 0101', '7001', 'mira falk', 'F', 1.0, 'falk mira', 1),
(2, 'attendee_2', '{}', 'jonas.berg@arvale.example', 'Jonas', 'a2', 'Product Manager', 'Berg', '+00 3 555 0102', '7002', 'jonas berg', 'B', 2.0, 'berg jonas', 2);

-- Points of interest at the event locations and the cafe
INSERT INTO POINT_OF_INTEREST (_id, IDENTIFIER, COLOR, CONTENT, DATA, INSIDE_ID, SEARCH_STRING, SECTION_ID, SORT_ORDER, SORT_STRING, SUBTITLE, TARGET_MAP, TITLE, CATEGORY_ID, TDOM_LOC_ID) VALUES
(1, 'poi_1', '#8E24AA', 'Talks and panels.', '{}', 'poi1', 'forum a talks and panels', 'F', 1.0, 'forum a', 'Talks and panels', 'Hall A', 'Forum A', 9, 5),
(2, 'poi_2', '#8E24AA', 'Hands-on sessions.', '{}', 'poi2', 'workshop room hands-on sessions', 'W', 2.0, 'workshop room', 'Hands-on sessions', 'Hall A', 'Workshop Room', 9, 6),
(3, 'poi_3', '#8E24AA', 'Live shows.', '{}', 'poi3', 'stage b live shows', 'S', 3.0, 'stage b', 'Live shows', 'Hall B', 'Stage B', 9, 11),
(4, 'poi_4', '#8E24AA', 'Coffee and snacks.', '{}', 'poi4', 'cafe b coffee and snacks', 'C', 4.0, 'cafe b', 'Coffee and snacks', 'Hall B', 'Cafe B', 9, 12);

-- Events on 2027-03-10..12; event 14 is a child of event 1 (left out of the calendar)
INSERT INTO EVENT (_id, IDENTIFIER, BEGIN_DATE, CONTENT, DATA, END_DATE, INSIDE_ID, REMOTE_ID, SEARCH_STRING, SECTION_ID, SORT_ORDER, SORT_STRING, TITLE, PARENT_ID, TDOM_LOC_ID, EXHIBITOR_ID) VALUES
(1, 'event_1', 1804665600000, 'Opening Keynote: A session for everyone working on stage technology.', '{"location":"Forum A","summary":"Talk at Forum A."}', 1804671000000, 'ev1', '8001', 'opening keynote talk forum a', '2027-03-10', 1.0, 'opening keynote', 'Opening Keynote', NULL, 5, NULL),
(2, 'event_2', 1804667400000, 'Mixing Desk Basics: Presented by Amberline Audio.', '{"location":"Workshop Room","summary":"Workshop at Workshop Room."}', 1804672800000, 'ev2', '8002', 'mixing desk basics workshop workshop room', '2027-03-10', 2.0, 'mixing desk basics', 'Mixing Desk Basics', NULL, 6, 1),
(3, 'event_3', 1804669200000, 'Lighting Showcase: Presented by Arvale Lighting.', '{"location":"Stage B","summary":"Show at Stage B."}', 1804676400000, 'ev3', '8003', 'lighting showcase show stage b', '2027-03-10', 3.0, 'lighting showcase', 'Lighting Showcase', NULL, 11, 2),
(4, 'event_4', 1804680000000, 'Trends in Stage Rigging: Presented by Ashgrove Rigging.', '{"location":"Forum A","summary":"Talk at Forum A."}', 1804683600000, 'ev4', '8004', 'trends in stage rigging talk forum a', '2027-03-10', 4.0, 'trends in stage rigging', 'Trends in Stage Rigging', NULL, 5, 3),
(5, 'event_5', 1804687200000, 'Afternoon Live Set: A session for everyone working on stage technology.', '{"location":"Stage B","summary":"Show at Stage B."}', 1804698000000, 'ev5', '8005', 'afternoon live set show stage b', '2027-03-10', 5.0, 'afternoon live set', 'Afternoon Live Set', NULL, 11, NULL),
(6, 'event_6', 1804752000000, 'Market Report: A session for everyone working on stage technology.', '{"location":"Forum A","summary":"Talk at Forum A."}', 1804755600000, 'ev6', '8006', 'market report talk forum a', '2027-03-11', 6.0, 'market report', 'Market Report', NULL, 5, NULL),
(7, 'event_7', 1804753800000, 'Wireless Microphones in Practice: Presented by Kestwin Microphones.', '{"location":"Workshop Room","summary":"Workshop at Workshop Room."}', 1804764600000, 'ev7', '8007', 'wireless microphones in practice workshop workshop room', '2027-03-11', 7.0, 'wireless microphones in practice', 'Wireless Microphones in Practice', NULL, 6, 18),
(8, 'event_8', 1804759200000, 'Drum Clinic: Presented by Driftwell Drums.', '{"location":"Stage B","summary":"Show at Stage B."}', 1804766400000, 'ev8', '8008', 'drum clinic show stage b', '2027-03-11', 8.0, 'drum clinic', 'Drum Clinic', NULL, 11, 10),
(9, 'event_9', 1804770000000, 'Panel: Sustainable Touring: A session for everyone working on stage technology.', '{"location":"Forum A","summary":"Talk at Forum A."}', 1804779000000, 'ev9', '8009', 'panel: sustainable touring talk forum a', '2027-03-11', 9.0, 'panel: sustainable touring', 'Panel: Sustainable Touring', NULL, 5, NULL),
(10, 'event_10', 1804838400000, 'Projection Mapping Today: Presented by Lumora Projection.', '{"location":"Forum A","summary":"Talk at Forum A."}', 1804845600000, 'ev10', '8010', 'projection mapping today talk forum a', '2027-03-12', 10.0, 'projection mapping today', 'Projection Mapping Today', NULL, 5, 19),
(11, 'event_11', 1804842000000, 'Speaker Tuning Workshop: Presented by Northelm Speakers.', '{"location":"Workshop Room","summary":"Workshop at Workshop Room."}', 1804852800000, 'ev11', '8011', 'speaker tuning workshop workshop workshop room', '2027-03-12', 11.0, 'speaker tuning workshop', 'Speaker Tuning Workshop', NULL, 6, 21),
(12, 'event_12', 1804849200000, 'Keys and Synths Live: Presented by Marrow Keys.', '{"location":"Stage B","summary":"Show at Stage B."}', 1804856400000, 'ev12', '8012', 'keys and synths live show stage b', '2027-03-12', 12.0, 'keys and synths live', 'Keys and Synths Live', NULL, 11, 20),
(13, 'event_13', 1804863600000, 'Closing Concert: A session for everyone working on stage technology.', '{"location":"Stage B","summary":"Show at Stage B."}', 1804870800000, 'ev13', '8013', 'closing concert show stage b', '2027-03-12', 13.0, 'closing concert', 'Closing Concert', NULL, 11, NULL),
(14, 'event_14', 1804669200000, 'Keynote Q and A: A session for everyone working on stage technology.', '{"location":"Forum A","summary":"Talk at Forum A."}', 1804671000000, 'ev14', '8014', 'keynote q and a talk forum a', '2027-03-10', 14.0, 'keynote q and a', 'Keynote Q and A', 1, 5, NULL);

INSERT INTO EVENT_TDOM_LOC (EVENT_ID, TDOM_LOC_ID) VALUES
(1, 5),
(2, 6),
(3, 11),
(4, 5),
(5, 11),
(6, 5),
(7, 6),
(8, 11),
(9, 5),
(10, 5),
(11, 6),
(12, 11),
(13, 11),
(14, 5);

INSERT INTO EVENT_CATEGORY (EVENT_ID, CATEGORY_ID) VALUES
(1, 6),
(2, 7),
(3, 8),
(4, 6),
(5, 8),
(6, 6),
(7, 7),
(8, 8),
(9, 6),
(10, 6),
(11, 7),
(12, 8),
(13, 8),
(14, 6);

INSERT INTO PRODUCER_EVENT (PRODUCER_ID, EVENT_ID) VALUES
(1, 1),
(2, 3);

-- Full-text rows (rowid = entity _id)
INSERT INTO fts_Exhibitor (rowid, sort_string, search_string, title) SELECT _id, SORT_STRING, SEARCH_STRING, TITLE FROM EXHIBITOR;
INSERT INTO fts_Event (rowid, sort_string, search_string, title) SELECT _id, SORT_STRING, SEARCH_STRING, TITLE FROM EVENT;
INSERT INTO fts_Product (rowid, sort_string, search_string, title) SELECT _id, SORT_STRING, SEARCH_STRING, TITLE FROM PRODUCT;
INSERT INTO fts_Producer (rowid, sort_string, search_string, title) SELECT _id, SORT_STRING, SEARCH_STRING, TRIM(ACADEMIC_TITLE || ' ' || FIRST_NAME || ' ' || LAST_NAME) FROM PRODUCER;
INSERT INTO fts_PointOfInterest (rowid, sort_string, search_string, title) SELECT _id, SORT_STRING, SEARCH_STRING, TITLE FROM POINT_OF_INTEREST;
INSERT INTO fts_TdomLoc (rowid, sort_string, search_string, title) SELECT _id, SORT_STRING, SEARCH_STRING, TITLE FROM TDOM_LOC;
